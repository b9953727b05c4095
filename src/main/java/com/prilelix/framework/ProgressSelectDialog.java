/*
 * Shows a dialog with a title, a determinate horizontal progress bar and a message line, laid out
 * from progress_select_dialog. Callers move the bar through setProgress, which stores the value
 * and posts a Repaint to the layout so that the bar itself changes on the UI thread. show resets
 * progress to zero first. Only the three-argument constructor builds the views and the Repaint.
 * The other two leave them null, which is why every updater checks for null.
 */
package com.prilelix.framework;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilelix.asudoku.GraphicsConstants;
import com.prilelix.asudoku.R;

public class ProgressSelectDialog extends Dialog {

    private Repaint repaint;
    private ProgressBar progressBar;
    private TextView textLine;
    private LinearLayout screenLayout;
    private int progress;

    public ProgressSelectDialog(Context context, String title, String text) {
        super(context);
        repaint = new Repaint();
        setContentView(R.layout.progress_select_dialog);
        screenLayout = (LinearLayout) findViewById(R.id.progress_select_dialog);
        screenLayout.setBackgroundResource(R.drawable.empty_background);

        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        progressBar.setIndeterminate(false);
        // Progress runs from 0 to 10000, so setProgress(5000) fills half the bar.
        progressBar.setMax(10000);
        progressBar.setProgress(0);
        progress = 0;
        progressBar.clearAnimation();
        progressBar.setPadding(GraphicsConstants.padding, GraphicsConstants.padding, GraphicsConstants.padding, GraphicsConstants.padding);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT, //width
        LinearLayout.LayoutParams.WRAP_CONTENT, //height
        1f //weight
        );
        progressBar.setLayoutParams(layoutParams);

        textLine = (TextView) findViewById(R.id.progress_text);
        textLine.setIncludeFontPadding(true);
        textLine.setFocusable(false);
        textLine.setClickable(false);
        textLine.setText(text);
        textLine.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams layoutParamsText = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT, //width
        LinearLayout.LayoutParams.WRAP_CONTENT, //height
        1f //weight
        );
        textLine.setLayoutParams(layoutParamsText);
        textLine.setPadding(GraphicsConstants.padding, GraphicsConstants.padding, GraphicsConstants.padding, GraphicsConstants.padding);
        textLine.setGravity(Gravity.LEFT);
        textLine.setBackgroundResource(R.drawable.empty_background);
        setTitle(title);
    }
    /**
     * Builds no views and no Repaint, so setMessage and setProgress then do nothing.
     */
    public ProgressSelectDialog(Context context, int theme) {
        super(context, theme);
    }

    public void show() {
        progress = 0;
        if (progressBar != null)
            progressBar.setProgress(progress);
        super.show();
    }    

    public ProgressSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setMessage(String msg) {
        if(textLine != null)  
            textLine.setText(msg);
    }

    // used to update the progress value
    public void setProgress(int value) {
        // The value is stored before posting so the Repaint reads the latest one; if several calls
        // arrive before it runs, only the last value is drawn.
        progress = value;
        if (screenLayout != null && repaint != null)
            screenLayout.post(repaint);
    }

    /**
     * Copies the shared progress field into the bar when the layout's message queue runs it.
     */
    class Repaint implements Runnable {

        public Repaint() {

        }

        public void run() {
              if  (progressBar != null)
                  progressBar.setProgress(progress);
            progressBar.invalidate();                  
        }
    }
}
