/*
 * A dialog with a radio group of five radius choices, taken from aryRadiusValuesFinds or
 * aryRadiusValuesOffers depending on the dialog type. Each is labelled with the integer value and
 * the scale string from Settings. Each radio button's ID encodes its array index, so onOK turns
 * the checked ID back into an index in mSelectedRadiusIndex; Cancel sets it to -1.
 */
package com.melbevia.melbevia.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.common.Settings;
import com.utils.IConst;

public class DialogSelectRadius extends Dialog implements IConst
{
	/**
	 * Any dialog type other than DIALOG_RADIUS_FINDS, including the 0 left by the one-argument
	 * constructor, uses the offers values.
	 */
	public static final int DIALOG_RADIUS_FINDS = 1;
	public static final int DIALOG_RADIUS_OFFERS = 2;
	
    /**
     * -1 means no button is checked at start.
     */
    private int mDefaultVal = -1;
    /**
     * Added to the array index to form each radio button's ID and subtracted in onOK; for example,
     * index 2 gets ID mIdOffset + 2.
     */
    private int mIdOffset = 69696969;
    public int mSelectedRadiusIndex = 0;
    private int mDialogType;

    /**
     * Leaves mDefaultVal at -1 and mDialogType at 0, so the offers list is shown with nothing
     * checked.
     */
    public DialogSelectRadius(Context context)
    {
        super(context);
    }

    public DialogSelectRadius(Context context, int defaultVal, int dialogType)
    {
        super(context);

        mDefaultVal = defaultVal;
        mDialogType = dialogType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_radius);
        setTitle(getContext().getString(R.string.select_radius)); 

        {
            Button btn = (Button) findViewById(R.id.btn_OK);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    onOK();
                }
            });
        }
        {
            Button btn = (Button) findViewById(R.id.btn_cancel);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    onCancel();
                }
            });
        }
        
        RadioGroup rg = (RadioGroup) findViewById(R.id.radio_group_radius);
        if (rg == null)
            dismiss();
        
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, 
                ViewGroup.LayoutParams.WRAP_CONTENT);
        
        // radio button ids are mIdOffset + radius index
        if(mDialogType==DIALOG_RADIUS_FINDS){
	        // The loop counts down and inserts each button at position 0, so the buttons end up in
	        // index order 0 to 4 from the top.
	        for (int i = 4; i >= 0; i--) 
	        {
	        		// The cast to int drops any fractional part of the stored radius.
	        		int radiusValue = (int)aryRadiusValuesFinds[i];
	            	RadioButton rb = new RadioButton(rg.getContext());
	            	rb.setText(radiusValue + " " + Settings.getInstance().scaleString());
		            int id = mIdOffset + i;
		            rb.setId(id);
		            rg.addView(rb, 0, lp);
            
	        }
        }else{

    		for (int i = 4; i >= 0; i--) 
            {
            		int radiusValue = (int)aryRadiusValuesOffers[i];
	            	RadioButton rb = new RadioButton(rg.getContext());
	            	rb.setText(radiusValue + " " + Settings.getInstance().scaleString());
		            int id = mIdOffset + i;
		            rb.setId(id);
		            rg.addView(rb, 0, lp);
            }
        }
        
        if (mDefaultVal >= 0)
        {
            // Checks the button whose ID matches the default index.
            rg.check(mDefaultVal + mIdOffset);
        }
        
    }

    public void onOK()
    {
    	RadioGroup rg = (RadioGroup) findViewById(R.id.radio_group_radius);
        // If no button is checked, RadioGroup returns -1, so the index becomes -1 - mIdOffset.
        mSelectedRadiusIndex = rg.getCheckedRadioButtonId() - mIdOffset;
        dismiss();
    }

    public void onCancel()
    {
        // -1 tells the caller the dialog was cancelled.
        mSelectedRadiusIndex = -1;
        dismiss();
    }
}
