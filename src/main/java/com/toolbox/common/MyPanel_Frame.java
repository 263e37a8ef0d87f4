package com.toolbox.common;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The title strip of an undecorated frame: it paints the title and a close mark, closes the frame
 * as the frame's own close does, and moves the frame when dragged. It adds no child, so its owner
 * sets any layout on it.
 */
public class MyPanel_Frame extends JPanel {

    static final int STRIP_HEIGHT = 28;
    static final int CLOSE_WIDTH = 40;
    private final JFrame frame;
    private final String title;
    private Point pressed;

    public MyPanel_Frame(JFrame frame, String title) {
        this.frame = frame;
        this.title = title;
        setBackground(Utils.panelBackGroundColor);
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                pressed = e.getY() < STRIP_HEIGHT ? e.getPoint() : null;
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                if (pressed != null) {
                    Point at = frame.getLocation();
                    frame.setLocation(at.x + e.getX() - pressed.x, at.y + e.getY() - pressed.y);
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (e.getY() < STRIP_HEIGHT && e.getX() >= getWidth() - CLOSE_WIDTH) {
                    frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                }
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(new Color(20, 29, 37));
        g.fillRect(0, 0, getWidth(), STRIP_HEIGHT);
        g.setColor(Color.WHITE);
        g.setFont(new Font("微软雅黑", Font.BOLD, 13));
        g.drawString(title, 10, 19);
        g.drawString("×", getWidth() - CLOSE_WIDTH / 2 - 4, 19);
    }
}
