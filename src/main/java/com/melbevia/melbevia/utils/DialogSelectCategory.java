/*
 * A dialog listing the categories that have deals and letting the user pick one. The rows are
 * built lazily on the first window focus change, not in onCreate, and the window is then sized to
 * wrap them. Clicking a row highlights it and clears the previous row's highlight. OK stores the
 * chosen category index in mSelectedCategoryID and Cancel sets it to 0; the caller reads that
 * field after the dialog is dismissed.
 */
package com.melbevia.melbevia.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.common.Settings;

public class DialogSelectCategory extends Dialog
{
    /**
     * Indexed by category ID, with each entry holding that category's deal count; index 0 never
     * gets a row.
     */
    private int[] mAvailableCategories;
    /**
     * The category index to preselect; the default 0 never matches because rows start at index 1.
     */
    private int mDefaultVal = 0;
    private boolean mIsListInitialized = false;
    private View mSelectedItem = null;
    /**
     * The result read by the caller: the chosen index, or 0 after cancel.
     */
    public int mSelectedCategoryID = 0;

    public DialogSelectCategory(Context context, int[] availableCategories)
    {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        // Removes the full-screen flag that the translucent theme may set, so the system bar stays
        // visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mAvailableCategories = availableCategories;
    }

    public DialogSelectCategory(Context context, int[] availableCategories, int defaultVal)
    {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        mAvailableCategories = availableCategories;
        mDefaultVal = defaultVal;
        
        // Only this constructor requests FEATURE_NO_TITLE; it runs before setContentView in
        // onCreate, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
    	// The list is built once, on the first focus change in either direction, because hasFocus
    	// is not checked.
    	if (!mIsListInitialized)
        {
            mIsListInitialized = true;
            initializeList();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_category);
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
    }

    private void initializeList()
    {
        ViewGroup options = (ViewGroup) findViewById(R.id.optionsContainer);
        if (options == null)
            dismiss();

        // Index 0 is skipped; each later index with a non-zero count and a non-empty category name
        // becomes a row.
        for (int i = 1; i < mAvailableCategories.length; i++) {
            // For example, counts {5, 3, 0, 1} give rows for categories 1 and 3 only.
            if (mAvailableCategories[i] == 0)
                continue;

            // The row is inflated against the container to get its layout params but not attached
            // yet; it is added after its views are filled in.
            ViewGroup newRow = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_select_category_row, options, false);

            TextView categoryName = (TextView) newRow.findViewById(R.id.lblName);
            String s = Settings.categoryString(i);
            // A category with an empty name is skipped, and the row inflated for it is dropped.
            if (s.length() == 0)
                continue;
            categoryName.setText(s);

            TextView deals = (TextView) newRow.findViewById(R.id.lblDeals);
            // The count is followed by the singular string for 1 and the plural otherwise; for
            // example, 3 gives "3 " plus deals2.
            s = mAvailableCategories[i] + " ";
            if (mAvailableCategories[i] == 1){
            	s += getContext().getString(R.string.deal2);
            }
            else{
            	s += getContext().getString(R.string.deals2);
            }
            deals.setText(s);

            ImageView iv = (ImageView) newRow.findViewById(R.id.imgCategory);
            iv.setImageResource(Settings.categoryIconSmall(i));
            
            // The tag holds the category index, which onOK reads back.
            newRow.setTag(new Integer(i));
            newRow.setBackgroundResource(R.drawable.selector_category_over_bg);
            // The background colour replaces the selector just set, so every row starts
            // unhighlighted.
            newRow.setBackgroundColor(Color.TRANSPARENT);
            
            newRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Only one row stays highlighted: the previous row goes back to transparent
                    // before the clicked row gets the selector.
                    if (mSelectedItem != null)
                        mSelectedItem.setBackgroundColor(Color.TRANSPARENT);
                    mSelectedItem = v;
                    v.setBackgroundResource(R.drawable.selector_category_over_bg);
                }
            });

            options.addView(newRow);
            
            // performClick runs the listener above, so the default category starts selected
            // exactly as if it had been tapped.
            if (i == mDefaultVal)
                newRow.performClick();
            
        }

        // Resizing after the rows are added lets the window wrap the finished list.
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void onOK()
    {
        // With no row selected, the field keeps its earlier value, 0 unless it was set before.
        if (mSelectedItem != null)
            mSelectedCategoryID = (Integer)mSelectedItem.getTag();
        dismiss();
    }

    public void onCancel()
    {
        mSelectedCategoryID = 0;
        dismiss();
    }
}
