/*
 * Builds the payment dialogs in code: a loading dialog with a logo, a message and a spinner, and
 * success or warning dialogs that share one layout of icon, title, divider, message and confirm
 * button. Every size is a design value at scale 1.5, scaled by EnterChargeCenter.scale, and every
 * image comes from BitmapLoader. Each method creates an AlertDialog, shows it, replaces its window
 * content with the built tree and returns it already visible. Callers keep the returned Dialog so
 * they can dismiss it later.
 */
package com.mellario.charge.storage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellario.charge.activity.EnterChargeCenter;
import com.mellario.charge.bitmap.BitmapLoader;

public final class DialogFactory {
  /**
   * At scale 1.5 these sizes are 24, 18, 15, 70 and 30 px; at scale 1.0 they truncate to 16, 12,
   * 10, 46 and 20.
   */
  private static final int titleTextSize =
      (int) (EnterChargeCenter.scale * 24 / 1.5);
  private static final int bodyTextSize =
      (int) (EnterChargeCenter.scale * 18 / 1.5);
  private static final int lineSpacing =
      (int) (EnterChargeCenter.scale * 15 / 1.5);
  /**
   * Distance from the top of the content box to the divider line in createImageDialog; the line's
   * own top margin is derived from it.
   */
  private static final int buttonOffset =
      (int) (EnterChargeCenter.scale * 70 / 1.5);
  /**
   * Left and right inset of the message, which also narrows the body width used to estimate
   * wrapped lines.
   */
  private static final int sidePadding =
      (int) (EnterChargeCenter.scale * 30 / 1.5);

  public static Dialog createLoadingDialog(Object object, Context context, String text) {
    // Centred column of logo, message and spinner, placed in a box of fixed DIALOG_WIDTH by
    // DIALOG_HEIGHT plus 20 scaled px whatever the text length; the start_dialog.png background
    // covers all three.
    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    linearLayout.setGravity(Gravity.CENTER);
    TextView textView = new TextView(context);
    textView.setWidth(BitmapLoader.CARD_WIDTH);
    textView.setHeight(BitmapLoader.CARD_HEIGHT);
    BitmapLoader.setBackground(context, textView, "logo.png", false);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        BitmapLoader.CARD_WIDTH,
        BitmapLoader.CARD_HEIGHT
        );
    layoutParams.setMargins(0, 
        (int) (EnterChargeCenter.scale * 10 / 1.5), 0, 0);
    linearLayout.addView(textView, layoutParams);
    textView = new TextView(context);
    textView.setText(text);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        bodyTextSize);
    textView.setTextColor(0xff6d6d6d);
    textView.setGravity(Gravity.CENTER);
    layoutParams = new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, 
        LayoutParams.WRAP_CONTENT
        );
    layoutParams.setMargins(sidePadding, 
        (int) (EnterChargeCenter.scale * 10 / 1.5),
        sidePadding, 0);
    linearLayout.addView(textView, layoutParams);
    ProgressBar progressBar = new ProgressBar(context); 
    layoutParams = new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT
        );
    layoutParams.setMargins(0,
        (int) (EnterChargeCenter.scale * 15 / 1.5), 0, 0);
    linearLayout.addView(progressBar, layoutParams);
    RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(
        BitmapLoader.DIALOG_WIDTH,
        BitmapLoader.DIALOG_HEIGHT + (int) (EnterChargeCenter.scale * 20 / 1.5)
        );
    RelativeLayout relativeLayout = new RelativeLayout(context);
    relativeLayout.setPadding(0, 0, 0, (int) (EnterChargeCenter.scale * 20 / 1.5));
    relativeLayout.addView(linearLayout, containerLayoutParams);
    BitmapLoader.setBackground(object, linearLayout, "start_dialog.png", false);
    // show() comes before setContentView because AlertDialog installs its own layout when first
    // shown, which would replace content set earlier.
    Dialog dialog = new AlertDialog.Builder(context).create();
    dialog.show();
    dialog.getWindow().setContentView(relativeLayout);
    return dialog;
  }

  /**
   * Uses the same layout as createSuccessDialog; only the icon image differs.
   */
  public static Dialog createWarningDialog(Object object, Context context, 
      String title, String text, View.OnClickListener clickListener) {
    return createImageDialog(object,
        context,
        "woring.png", title,
        text,
        clickListener
        );
  }

  /**
   * The content RelativeLayout gets a fixed height, so that height is computed here by summing
   * each row's margins and heights from top to bottom.
   */
  private static Dialog createImageDialog(Object object, Context context, 
      String imageFileName, String title, String text, View.OnClickListener clickListener) {
    RelativeLayout relativeLayout = new RelativeLayout(context);
    TextView imageTextView = new TextView(context);
    imageTextView.setWidth(BitmapLoader.TAB_WIDTH);
    imageTextView.setHeight(BitmapLoader.TEXT_WIDTH);
    // Ids 8000 to 8003 chain the icon, title, line, body and button through RIGHT_OF, ALIGN_BOTTOM
    // and BELOW rules, so they need to be unique only within this layout.
    imageTextView.setId(8000);
    BitmapLoader.setBackground(object, imageTextView, imageFileName, false);
    RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(
        BitmapLoader.TAB_WIDTH, 
        BitmapLoader.TEXT_WIDTH
        );
    imageLayoutParams.setMargins(
        (int) (EnterChargeCenter.scale * 30 / 1.5),
        (int) (EnterChargeCenter.scale * 10 / 1.5),
        0, 0);

    relativeLayout.addView(imageTextView, imageLayoutParams);
    TextView titleTextView = new TextView(context);
    titleTextView.setId(8001);
    titleTextView.setText(title);
    titleTextView.setGravity(Gravity.CENTER);
    // The title is as high as the icon and aligned to the icon's bottom, so the two share one row.
    titleTextView.setHeight(BitmapLoader.TEXT_WIDTH);
    titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        titleTextSize);
    titleTextView.setTextColor(Color.BLACK);
    RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, 
        LayoutParams.WRAP_CONTENT
        );
    titleLayoutParams.setMargins((int) (EnterChargeCenter.scale * 10 / 1.5), 0, 0, 0);
    titleLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 8000);
    titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, 8000);
    relativeLayout.addView(titleTextView, titleLayoutParams);

    // Running height of the content box, kept in step with the views added below it.
    int margin = 0;
    TextView lineTextView = new TextView(context);
    lineTextView.setId(8002);
    lineTextView.setHeight(2);
    lineTextView.setWidth(BitmapLoader.DIALOG_WIDTH - 6);
    BitmapLoader.setBackground(object, lineTextView, "line.png", true);
    RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, 
        2
        );
    // The icon's 10 scaled px top margin plus its TEXT_WIDTH height plus this margin comes to
    // buttonOffset. The 2 px line therefore ends buttonOffset + 2 below the top, which is the
    // first amount added to margin.
    lineLayoutParams.setMargins(0, 
        buttonOffset - (int) (EnterChargeCenter.scale * 10 / 1.5)
        - BitmapLoader.TEXT_WIDTH,
        0, 0);
    lineLayoutParams.addRule(RelativeLayout.BELOW, 8000);
    lineLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    relativeLayout.addView(lineTextView, lineLayoutParams);
    margin += buttonOffset + 2;

    TextView bodyTextView = new TextView(context);
    bodyTextView.setText(text);
    bodyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        bodyTextSize);
    bodyTextView.setTextColor(0xff6d6d6d);
    bodyTextView.setLineSpacing(lineSpacing, 1.0f);
    bodyTextView.setId(8003);
    bodyTextView.setGravity(Gravity.CENTER);
    bodyTextView.setWidth(BitmapLoader.DIALOG_WIDTH - sidePadding * 2);
    RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, 
        LayoutParams.WRAP_CONTENT
        );
    bodyLayoutParams.setMargins(sidePadding, 
        (int) (EnterChargeCenter.scale * 25 / 1.5),
        sidePadding, 0);
    bodyLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    bodyLayoutParams.addRule(RelativeLayout.BELOW, 8002);
    relativeLayout.addView(bodyTextView, bodyLayoutParams);
    // Estimate the body height from the number of wrapped lines.
    int bodyTextMax = (BitmapLoader.DIALOG_WIDTH - sidePadding * 2) / bodyTextSize;
    // For example, if the body width were 360 px at text size 18, a line would hold 20 characters.
    // A 45-character message then gives 45 / 20 = 2, plus 1 for the remainder, so 3 lines.
    int numberOfBodyLine = text.length() / bodyTextMax;
    if (text.length() % bodyTextMax != 0) {
      numberOfBodyLine++;
    }
    // Adds the body's top margin, one text size plus one line spacing per estimated line, and one
    // extra lineSpacing.
    margin = margin + lineSpacing + (int) (EnterChargeCenter.scale * 25 / 1.5) + 
        numberOfBodyLine * (bodyTextSize + lineSpacing);

    // What a tap does is left to the caller's listener; nothing here dismisses the dialog when the
    // confirm button is pressed.
    ButtonStateListener buttonStateListener = new ButtonStateListener("button_normal.png", "button_selected.png");
    Button confirmButton = new Button(context);
    confirmButton.setText("确    定");
    confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
    confirmButton.setTextColor(Color.WHITE);
    confirmButton.setHeight(BitmapLoader.INPUT_HEIGHT);
    confirmButton.setWidth(BitmapLoader.INPUT_WIDTH);
    confirmButton.setPadding(1,1,1,1);
    BitmapLoader.setBackground(object, confirmButton, "button_normal.png", false);
    confirmButton.setOnFocusChangeListener(buttonStateListener);
    confirmButton.setOnTouchListener(buttonStateListener);
    confirmButton.setOnClickListener(clickListener);
    RelativeLayout.LayoutParams confirmButtonLayoutParams = new RelativeLayout.LayoutParams(
        BitmapLoader.INPUT_WIDTH,
        BitmapLoader.INPUT_HEIGHT
        );
    confirmButtonLayoutParams.setMargins(0, 
        (int) (EnterChargeCenter.scale * 25 / 1.5),
        0, 0);
    confirmButtonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    confirmButtonLayoutParams.addRule(RelativeLayout.BELOW, 8003);
    relativeLayout.addView(confirmButton, confirmButtonLayoutParams);
    // The button's top margin and height, then 20 scaled px of bottom space inside the box,
    // complete the height.
    margin += (int) (EnterChargeCenter.scale * 25 / 1.5)
        + BitmapLoader.INPUT_HEIGHT;
    margin += (int) (EnterChargeCenter.scale * 20 / 1.5);

    RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(
        BitmapLoader.DIALOG_WIDTH,
        margin
        );
    // The outer frame adds 20 scaled px of bottom padding below the fixed-size box that carries
    // the start_dialog.png background.
    RelativeLayout frameRelativeLayout = new RelativeLayout(context);
    frameRelativeLayout.setPadding(0, 0, 0, (int) (EnterChargeCenter.scale * 20 / 1.5));
    frameRelativeLayout.addView(relativeLayout, containerLayoutParams);
    BitmapLoader.setBackground(object, relativeLayout, "start_dialog.png", false);
    // Shown before its content is set, as in createLoadingDialog.
    Dialog dialog = new AlertDialog.Builder(context).create();
    dialog.show();
    dialog.getWindow().setContentView(frameRelativeLayout);
    return dialog;
  }

  public static Dialog createSuccessDialog(Object object, Context context, 
      String title,String text, View.OnClickListener clickListener) {
    return createImageDialog(
        object,
        context,
        "success.png", title,
        text,
        clickListener
        );
  }
}
