/*
 * Custom view that draws one line of text rotated by a set angle about its top-left corner. Text,
 * colour, size, angle and style come from android-namespace XML attributes or from the setters,
 * and each setter invalidates the view to redraw it.
 */
package com.melbevia.melbevia.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class RotatedText extends View 
{
  public static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

  private String      mText;
  private int         mColor;
  private int         mSize;
  private float       mRotationAngle;
  private Typeface    mTypeface;

  public RotatedText(Context context) 
  {
    super(context);
    init(null);
  }

  public RotatedText(Context context, AttributeSet attrs) 
  {
    super(context, attrs);
    init(attrs);
  }

  public RotatedText(Context context, AttributeSet attrs, int defStyle) 
  {
    super(context, attrs, defStyle);
    init(attrs);
  }

  /**
   * Defaults are white, size 12, angle 0 and normal arial. Any parse failure stops reading the
   * remaining attributes, which then keep their defaults. textSize must be a plain integer such as
   * 14, and textStyle goes through Integer.decode, so decimal or hex strings are accepted.
   */
  private void init(AttributeSet attrs)
  {
    mText          = "";
    mColor         = 0xffffffff;
    mSize          = 12;
    mRotationAngle = 0;
    mTypeface      = Typeface.create("arial", Typeface.NORMAL);

    if (attrs != null) 
    {
      try 
      {
        mRotationAngle = attrs.getAttributeFloatValue(ANDROID_NAMESPACE, "angle", 0);
        mText = attrs.getAttributeValue(ANDROID_NAMESPACE, "text");
        if (mText == null) mText = "";
        
        String tmp;
        tmp = attrs.getAttributeValue(ANDROID_NAMESPACE, "textColor");
        if (tmp!=null) mColor = Color.parseColor(tmp);

        tmp = attrs.getAttributeValue(ANDROID_NAMESPACE, "textSize");
        if (tmp!=null) mSize = Integer.parseInt(tmp);
        
        tmp = attrs.getAttributeValue(ANDROID_NAMESPACE, "textStyle");
        if (tmp!=null) mTypeface = Typeface.create("arial", Integer.decode(tmp));
      } 
      catch (Throwable e) {}
    }
  }
  
  public void SetColor(int newcolor)
  {
    mColor = newcolor;
    invalidate();
  }   

  public void SetTextSize(int newsize)
  {
    mSize = newsize;
    invalidate();
  }   

  public void SetFont(String newfontface, int style)
  {
    mTypeface = Typeface.create(newfontface, style);
    invalidate();
  }   

  public void SetRotation(int newangle)
  {
    mRotationAngle = newangle;
    invalidate();
  }   

  public void SetText(String newtext)
  {
    mText = newtext;
    invalidate();
  }   

  @Override
  protected void onDraw(Canvas canvas) 
  {
    Paint paint = new Paint();
    paint.setTypeface(mTypeface);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(mColor);
    paint.setTextSize(mSize);

    // The baseline sits at y 0 of the rotated canvas, so at 90 degrees the text runs down the left
    // edge with its glyphs extending to the right.
    canvas.rotate(mRotationAngle);
    canvas.drawText(mText, 0, 0, paint);
    
    super.onDraw(canvas);
  }
}
