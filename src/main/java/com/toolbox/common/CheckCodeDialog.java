/*
 * Builds a dialog that shows an image loaded from a URL, above one button that disposes it.
 * Callers get it from getInstance and must make it visible themselves.
 */
package com.toolbox.common;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Shows the code check image that the analytics service asks for, until the user closes it.
 */
public class CheckCodeDialog extends JDialog {

    private CheckCodeDialog(Frame owner, boolean modal, String imageUrl) {
        super(owner, "请输入验证码", modal);
        JLabel image = new JLabel();
        // A malformed address throws here, and its message replaces the image; an image that fails
        // to load gives an empty icon and no message.
        try {
            image.setIcon(new ImageIcon(new URL(imageUrl)));
        } catch (Exception ex) {
            image.setText(ex.getMessage());
        }
        JButton close = new JButton("确定");
        close.addActionListener(e -> dispose());
        getContentPane().add(image, BorderLayout.CENTER);
        getContentPane().add(close, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // ImageIcon waits for the image to load, so pack can size the dialog to it.
        pack();
    }

    public static CheckCodeDialog getInstance(Frame owner, boolean modal, String imageUrl) {
        return new CheckCodeDialog(owner, modal, imageUrl);
    }
}
