package com.toolbox.common;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Takes the analytics service's session: the page address and the session cookie copied from a
 * browser in which the user has logged in. OK sets cookie and nowURL; cancel, or an empty cookie,
 * leaves cookie null. The sign-in itself belongs to the service.
 */
public class LoginDialog extends JDialog {

    public String cookie;
    public String nowURL;
    final JTextField urlField;
    final JTextArea cookieArea = new JTextArea(6, 50);

    private LoginDialog(Frame owner, boolean modal, String url) {
        super(owner, "登录生意参谋", modal);
        urlField = new JTextField(url);
        cookieArea.setLineWrap(true);
        JPanel fields = new JPanel(new BorderLayout(4, 4));
        fields.add(urlField, BorderLayout.NORTH);
        fields.add(new JLabel("登录后浏览器中的Cookie："), BorderLayout.CENTER);
        fields.add(new JScrollPane(cookieArea), BorderLayout.SOUTH);
        JButton ok = new JButton("确定");
        ok.addActionListener(e -> {
            String text = cookieArea.getText().trim();
            cookie = text.isEmpty() ? null : text;
            nowURL = urlField.getText().trim();
            dispose();
        });
        JButton cancel = new JButton("取消");
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new GridLayout(1, 2, 8, 0));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
    }

    public static LoginDialog getInstance(Frame owner, boolean modal, String url) {
        return new LoginDialog(owner, modal, url);
    }
}
