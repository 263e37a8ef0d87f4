package com.toolbox.common;

import java.awt.Color;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.border.Border;

/**
 * Shared theme, images, messages and small helpers of the tool box.
 */
public class Utils {

    /** The dark theme colour every page paints with. */
    public static Color panelBackGroundColor = new Color(37, 47, 56);
    public static Border border = BorderFactory.createLineBorder(new Color(105, 117, 128));
    /** Home page of the sellers' analytics service; its page carries the sycm token. */
    public static String businessURL = "https://sycm.taobao.com/portal/home.htm";

    public static void setFrameIcon(JFrame frame, String name) {
        ImageIcon icon = getImageIcon(name);
        if (icon != null) {
            frame.setIconImage(icon.getImage());
        }
    }

    /** Images ship as resources under /images; a missing one gives null. */
    public static ImageIcon getImageIcon(String name) {
        URL url = Utils.class.getResource("/images/" + name);
        return url == null ? null : new ImageIcon(url);
    }

    public static void ShowInformation(String message) {
        JOptionPane.showMessageDialog(null, message, "提示", JOptionPane.INFORMATION_MESSAGE);
    }

    /** "a=1; b=2" gives {a=1, b=2}; a part without "=" is skipped. */
    public static Map<String, String> splitCookie(String cookieHeader) {
        Map<String, String> cookies = new LinkedHashMap<>();
        for (String part : cookieHeader.split(";")) {
            int index = part.indexOf('=');
            if (index > 0) {
                cookies.put(part.substring(0, index).trim(), part.substring(index + 1).trim());
            }
        }
        return cookies;
    }

    public static void log(String message) {
        System.out.println(message);
    }
}
