package com.toolbox.common;

import javax.swing.JLabel;

/**
 * A JLabel used as a button: its owner listens for mouse releases on it.
 */
public class MyButtonLabel extends JLabel {
}
