/*
 * Callback that ChargeDialog invokes with the selected amount, card number and card secret.
 */
package com.mellario.cac.maopao.views;

public interface ChargeListener
{
    void onCharge(int amount, String card, String cardSecret);
}
