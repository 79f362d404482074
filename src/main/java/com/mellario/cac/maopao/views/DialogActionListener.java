/*
 * Callback pair for when a turn starts and when it finishes.
 */
package com.mellario.cac.maopao.views;

public interface DialogActionListener
{
    void onTurnFinished();

    void onTurnStarted();
}
