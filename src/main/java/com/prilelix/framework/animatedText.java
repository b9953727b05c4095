/*
 * TextView that, on each draw, shrinks the horizontal scale of its stored content string to full,
 * half or quarter width depending on how well it fits.
 */
package com.prilelix.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

public class animatedText extends TextView
{
    private String content;
    
    public  void setContent(String text)
    { 
      this.content = text;
      
    }
    
    public String getContent()
    {
      return content;
    }

  
    @Override
    protected void onDraw(Canvas canvas)
    {
      getPaint().setTypeface(getTypeface());
      getPaint().setTextSize(getTextSize());
      getPaint().setTextScaleX(1.0f);
      this.setTextScaleX(1.0f);
      // ratio compares the width minus a 10 px margin to the measured text width, so setContent
      // must be called before the first draw. Width 210 and text 400 px give 0.5, which selects
      // the 0.5 scale; a ratio of exactly 1.0 keeps the full scale.
      float ratio = (getWidth()-10) / getPaint().measureText(content);  
      if (ratio >= 1.0f) 
      {
        this.setTextScaleX(1.0f);
        getPaint().setTextScaleX(1.0f);
      }
      else if (ratio < 1.0f && ratio >= 0.5f)
      {
        getPaint().setTextScaleX(0.5f);
        this.setTextScaleX(0.5f);
      }
      else
      {
        getPaint().setTextScaleX(0.25f);
        this.setTextScaleX(0.25f);
      }
      this.setText(content); 
      super.onDraw(canvas);
      
    }
    public animatedText(Context context)
    {
        super(context);
    }
    
    
}
