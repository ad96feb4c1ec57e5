/*
 * Lets the user write a new post about a chosen location, with up to 500 characters of text and an
 * optional photo from the camera or the gallery. Picking a location comes back through
 * onActivityResult with request code 7, which stores the LocationFull and starts observing it.
 * Camera (code 2) and gallery (code 3) results go through setPicture, which shrinks the image and
 * keeps it as imageToUpload. Submit copies the text and image onto the location and calls AddPost.
 * The submit button is enabled only when a location is set and the text is not blank, and the
 * loading dialog follows the observed location and ugc connections through update.
 */
package com.melbevia.melbevia.activity.finds;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.other.BaseActivity;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationExt;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.UgcExt;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.utils.HelpManager;
import com.melbevia.melbevia.utils.MediaUtils;
import com.utils.Common;
import com.utils.FileUtilities;
import com.utils.ImageUtilities;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Observable;
import java.util.UUID;

public class NewFindActivity extends BaseActivity {
	
	private LocationFull location;
	
	/**
	 * Absolute path of the camera target file or the resolved gallery image; setPicture passes it
	 * to ImageUtilities.processImage together with outputFileUri.
	 */
	private String image_path;
	
	private Button buttonSubmit;
	private EditText etMsg;
	private String message;
	private TextView countEtMsg;
	
	/**
	 * Bitmap shown in the preview; it is recycled before a new picture replaces it.
	 */
	private Bitmap processedPicture;
	/**
	 * Becomes true once the placeholder box has been swapped for the change-photo layout, so
	 * setPicture does that swap at most once.
	 */
	private boolean mHavePicture;
	/**
	 * Either the file URI handed to the camera or the content URI returned by the gallery.
	 */
	Uri outputFileUri;
	
	// Block of data to add the UGC
	private Bitmap imageToUpload;
	private String imageToUploadPath;
	// end data block
	
	private UgcFull ugc;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_find);
		
		((TextView)findViewById(R.id.header_text)).setText(getString(R.string.new_find));
		
		// Resets all post state so that a new screen starts with no location, no text and no
		// image.
		message = "";
		mHavePicture = false;
		location = null;
		imageToUpload = null;
		imageToUploadPath = null;
		
		buttonSubmit = (Button)findViewById(R.id.btn_submit);
		countEtMsg = (TextView)findViewById(R.id.countEditText);
        // The counter starts at 500 to match the LengthFilter set on the edit text below.
        countEtMsg.setText(String.format(getString(R.string.ugc_chars_left), 500));
        
        Button leftBarBtn = (Button)findViewById(R.id.bar_left_btn);
        leftBarBtn.setVisibility(View.VISIBLE);
        
        leftBarBtn.setBackgroundResource(R.drawable.btn_help_popup);
        
        leftBarBtn.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
        	public void onClick(View v) {
        		onHelpPopup(v);
        	}
        });

		final ScrollView scrollContainer = (ScrollView)findViewById(R.id.scroll_container);
		
		etMsg = (EditText) findViewById(R.id.editText);
	    InputFilter.LengthFilter etMaxLen = new InputFilter.LengthFilter(500);
	    etMsg.setFilters(new InputFilter[] { etMaxLen });
	    // On ACTION_MOVE the outer ScrollView is told not to intercept, so a drag scrolls the text
	    // box instead of the page; returning false still lets the EditText handle the touch
	    // itself.
	    etMsg.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (scrollContainer != null) {                      
                        scrollContainer.requestDisallowInterceptTouchEvent(true);
                    }
                }
                return false;
            }
        });
	    
	    etMsg.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s){
                // Keeps message in step with the text and recomputes the counter; for example 12
                // typed characters show 488 left.
                message = s.toString();
                checkForEnable();
                countEtMsg.setText(String.format(getString(R.string.ugc_chars_left), 500 - s.length()));
            }
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		HelpManager.getInstance().setHelpStringId(R.string.help_new_find);
		// Re-checks the loading dialog on return, because update ignores notifications while the
		// screen is not in front.
		updateLoading();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passing null removes this activity as an observer of the location and of the ugc.
		setLocation(null);
		setUgc(null);
	}

	public void onSubmit(View v) throws Exception{
		
		Common.hideKeyboard(this);
		   
		uploadTip();
		
	}
	
	/**
	 * Does nothing until a location is chosen. The extension is always "JPEG", and imageToUpload
	 * stays null when no photo was attached.
	 */
	private void uploadTip(){
		if(location != null){
		    location.dealOrCommentNewText = message;
		    location.uploadedImageExtention = "JPEG";
	        location.addedPostType = LocationFull.k_addNewUGC;
	        location.imageToUpload = this.imageToUpload;
	        location.imageToUploadPath = this.imageToUploadPath;
		      
	        location.AddPost();
		}
	}
	
	private void checkForEnable(){
		// Trimming keeps the button disabled for text made only of spaces.
		if(this.location != null && message.trim().length() > 0){
			buttonSubmit.setEnabled(true);
		}else{
			buttonSubmit.setEnabled(false);
		}
	}
	
	public void onSelectLocation(View v){
		Common.hideKeyboard(this);
		Intent intent = new Intent(this, ChooseLocationActivity.class);
    	// Request code 7 is handled in onActivityResult, which fills in the location views.
    	startActivityForResult(intent, 7);
	}
	
	 public void onAttachPhoto(View v) {
		Common.hideKeyboard(this);
	    final CharSequence[] items = {getString(R.string.photo_choose_camera), getString(R.string.photo_choose_library), getString(R.string.cancel)};

	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setItems(items, new DialogInterface.OnClickListener() {
	    	
	        @Override
            public void onClick(DialogInterface dialog, int item) {
	            // The choice is matched by its label text, and Cancel does nothing.
	            if (items[item].equals(getString(R.string.photo_choose_camera))) {
	                makePhoto();
	            } else if (items[item].equals(getString(R.string.photo_choose_library))) {
	                pickImage();
	            } else if (items[item].equals(getString(R.string.cancel))) {
	                // dismiss
	            }
	        }
	    });
	    AlertDialog alert = builder.create();
	    alert.show();
    }

	 private void makePhoto() {
            boolean _isExternalStorageAvailable;
            File imageFolder;
            // The photo goes to a Pictures folder on external storage when it is mounted, and to
            // the app cache directory otherwise. The folder is created if it does not exist.
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                _isExternalStorageAvailable = true;
                final String externalFolderName = "Pictures/";
                final File externalFolder = new File(Environment.getExternalStorageDirectory(), externalFolderName);
                imageFolder = externalFolder;
            }else{
                _isExternalStorageAvailable = false;
                imageFolder = this.getApplicationContext().getCacheDir();
            }
            if(!imageFolder.exists()){
                imageFolder.mkdirs();
            }
            // A random UUID gives each capture its own file name.
            File imageFile = new File( imageFolder, UUID.randomUUID() + ".jpg");
            image_path = imageFile.getAbsolutePath();

                String _imageTitle = getString(R.string.pic_name);
                String _imageDescription = " ";
                String _imageAddressLine = " ";
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                int orientation = display.getRotation();
                try {
                    // The media entry is saved before the camera starts. If this throws, the
                    // SD-card message is shown and the camera is not launched.
                    MediaUtils.saveMediaEntry(getApplicationContext(), image_path, _imageTitle, _imageDescription, _imageAddressLine,
                            new Date().getTime(), orientation,
                            null, _isExternalStorageAvailable);
                    outputFileUri = Uri.fromFile(imageFile);

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                    // Request code 2 leads to setPicture(true) once the camera returns RESULT_OK.
                    startActivityForResult(intent, 2);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    Common.showMessage("Please insert an SD card");
                }


 		}
		
		private void pickImage() {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				// Request code 3 leads to onImageSelected and then setPicture(false).
				startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), 3);
		}
	
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	       
		 super.onActivityResult(requestCode, resultCode, data);

		        // Every result other than RESULT_OK is ignored, whatever its request code.
		        switch(resultCode){
		        case Activity.RESULT_OK:
		                switch (requestCode){
		                    case 1:
		                        // A RESULT_OK for request code 1 runs the upload again with the
		                        // current state.
		                        uploadTip();
		                        break;
					        case 2:
					            setPicture(true);
					            break;
					        case 3:
					            // onImageSelected has to run first so that setPicture reads the
					            // gallery path and URI.
					            onImageSelected(data);
                                setPicture(false);
                                break;
							case 7:
							{
							    findViewById(R.id.choose_location_selector).setVisibility(View.GONE);
						        findViewById(R.id.choose_location_view).setVisibility(View.VISIBLE);
						        LocationFull loc = null;
                                // The location is taken from the returned intent, and
                                // DataService's addedLocation is used when the intent carries
                                // none.
                                if( data != null ) loc = Common.getIntentLocation(data );
						        if(loc == null){
						            loc = DataService.sharedManager().addedLocation;
						        }
								// The location is stored before checkForEnable runs, so the button
								// check sees the new location.
								setLocation(loc);
						        if(loc != null){
						            int idIcon = Settings.categoryIcon(loc.categoryID);
						            String nameCategory = Settings.categoryString(loc.categoryID);
						        	((ImageView)findViewById(R.id.new_find_imgCategory)).setImageDrawable(Common.getDrawable(this, idIcon));
						        	((TextView)findViewById(R.id.new_find_lblLocationName)).setText(loc.commonLocation.LocationName_);
						        	((TextView)findViewById(R.id.new_find_lblDistance)).setText(loc.distanceDescription());
						        	((TextView)findViewById(R.id.new_find_lblCategoryName)).setText(nameCategory);
						        	
						        	checkForEnable();
						        }
							}
								break;
							default:
								break;
					    }
				        break;
		        default:
		        	break;
		        }
		    
	    }
	 
	 /**
	  * Resolves the picked image to a file path with FileUtilities.getPath. When that gives null,
	  * the raw path of the URI is used instead. It expects data to be non-null.
	  */
	 protected void onImageSelected(Intent data){
	        this.outputFileUri = data.getData();
                String selectedImagePath = FileUtilities.getPath(this, outputFileUri);
                if(selectedImagePath != null){
                    this.image_path = selectedImagePath;
                }else{
        	this.image_path = outputFileUri.getPath();
                }

	   }


                        /**
                         * The first time, the box_up view is replaced at the same child index by
                         * the inflated new_find_change_photo layout. Each call then reloads the
                         * preview.
                         */
                        private void setPicture(boolean fromCamera) {
                        if(!mHavePicture){
                        View vBoxUpOld = this.findViewById(R.id.box_up);
                        ViewGroup parent = (ViewGroup)vBoxUpOld.getParent();
                        int indexUp = parent.indexOfChild(vBoxUpOld);
                        parent.removeView(vBoxUpOld);
                        ViewGroup boxUp = (ViewGroup)this.getLayoutInflater().inflate(R.layout.new_find_change_photo, parent, false);
                        boxUp.setVisibility(View.VISIBLE);
                        parent.addView(boxUp, indexUp);

                        mHavePicture = true;
                        }

                        try{
                        final ImageView iv = (ImageView)findViewById(R.id.current_pic);
                        // The ImageView is cleared before the old bitmap is recycled, so it never
                        // draws a recycled bitmap.
                        iv.setImageBitmap(null);
                        if(processedPicture != null){
                        processedPicture.recycle();
                        processedPicture = null;
                        imageToUpload = null;
                        imageToUploadPath = null;
                        }
                        // Builds the preview and upload bitmap from the URI and path with the
                        // fixed arguments 400, 400 and 100 * 1024. A null result leaves nothing to
                        // upload and shows the error toast.
                        this.processedPicture = ImageUtilities.processImage(outputFileUri, image_path, this, 400, 400, 100 * 1024);
                        if (this.processedPicture != null)
                        {
                        	iv.setImageBitmap(processedPicture);
                        	imageToUpload = this.processedPicture;
                            imageToUploadPath = image_path;
                        }else{
                          Common.showCenteredToast(R.string.err_loading_image, 3000, Gravity.CENTER);
                        }
                        } catch(final Throwable t){
                          Common.showCenteredToast(R.string.err_loading_image, 3000, Gravity.CENTER);
                        }

	}
	 
	 /**
	  * Shows the wait dialog while the location's add-UGC connection exists, or while the ugc has
	  * an add-media connection or an HTTP or FTP picture upload request. Otherwise it hides the
	  * dialog.
	  */
	 private void updateLoading() {
			if ((location != null && location.commonLocation.connection(LocationExt.k_addUGCConnection) != null)
					|| (ugc != null && (ugc.commonUgc.connection(UgcExt.k_addMediaConnection) != null
										|| ugc.commonUgc.uploadPicHTTPRequest() != null
										|| ugc.commonUgc.uploadPicFTPRequest() != null))
					) {
				showLoadingDialog(R.string.wait_msg_please_wait);
			} else {
				hideLoadingDialog();
			}
		}
	 
	 /**
	  * Setting the same value again does nothing, which avoids registering the same observer
	  * twice. The old location's observer is removed before the new one is added.
	  */
	 private void setLocation(LocationFull value) {
			if(this.location != value){
				if(this.location != null) this.location.commonLocation.deleteObserver(this);
				this.location = value;
				if(this.location != null) this.location.commonLocation.addObserver(this);
			}
		}
	 
	 public void setUgc(UgcFull ugc) {
			if(this.ugc != ugc){
				if(this.ugc != null) this.ugc.commonUgc.deleteObserver(this);
				this.ugc = ugc;
				if(this.ugc != null) this.ugc.commonUgc.addObserver(this);
			}
		}
	 
	 @Override
		@SuppressWarnings("unchecked")
		public void update(final Observable observable, final Object data) {
			// Notifications that arrive while the screen is not in front are dropped, and onResume
			// catches up by calling updateLoading.
			if(isInFront){
				String name = null;
				// The notification kind is read from the "name" key of a HashMap payload, and any
				// other payload leaves name null.
				if (data != null && data instanceof HashMap) {
					name = (String) ((HashMap)data).get("name");
				}
				
				// Only "connection1" from the location, or "connection8" and the two
				// upload-request names from the ugc, trigger a refresh.
				if (location != null && observable == location.commonLocation
						&& name!=null && name.equals("connection1")) {
					updateLoading();
				} 
				else
				if (ugc!= null && observable == ugc.commonUgc
						&& name!=null && (name.equals("connection8") 
										|| name.equals("uploadPicHTTPRequest")
										|| name.equals("uploadPicFTPRequest")
										)) {
					updateLoading();
				}
			}
		}
	 
}
