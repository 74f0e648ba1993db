/*
 * A dialog that shows the item being imported: its icon decoded from helper.pendingPic, its name
 * and status, the download size in MB and a progress bar. sizeView and progressBar are
 * package-visible so DownloadProgressHandler can update them between calls to showUpdateInfo.
 * showUpdateInfo redraws every view from the shared DatabaseHelper fields.
 */
package com.drametia.diatabase.db;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drametia.diatabase.R;

import java.text.DecimalFormat;

/**
 * Dialog that shows the progress of a database update.
 */
class UpdateProgressDialog extends Dialog {

	final DatabaseHelper helper;
	TextView sizeView;
	ProgressBar progressBar;
	private TextView typeView;
	private TextView nameView;
	private ImageView iconView;
	private Context context;

	/**
	 * @param context the context in which to run.
	 */
	public UpdateProgressDialog(DatabaseHelper helper, Context context) {
		super(context);
		this.helper = helper;

		this.context = context;
		setTitle(R.string.dialog_update_title);
		setContentView(R.layout.dialog_update);

		iconView = (ImageView)findViewById(R.id.icon);
		nameView = (TextView)findViewById(R.id.name);
		typeView = (TextView)findViewById(R.id.type);
		sizeView = (TextView)findViewById(R.id.update_size);
		progressBar = (ProgressBar)findViewById(R.id.progress_bar);

		// The back button cannot close the dialog; ProgressHandler's dismiss calls close it.
		setCancelable(false);
	}

	public void showUpdateInfo()
	{
		// pendingPic must not be null here. If decodeByteArray cannot decode the bytes it returns
		// null, which clears the icon.
		Bitmap pic = BitmapFactory.decodeByteArray(helper.pendingPic , 0, helper.pendingPic.length);
		iconView.setImageBitmap(pic);
		nameView.setText(helper.currentName);
		typeView.setText(helper.currentStatus);
		
		float mb = -1;
		
		// -1 means the download size is unknown
		if(helper.downloadSize != -1) {
			// For example, 3145728 bytes show as "(~ 3 MB)".
			mb = (helper.downloadSize / 1048576F);
			DecimalFormat twoPlaces = new DecimalFormat("#.##");
			sizeView.setText("(~ " + twoPlaces.format(mb) + " MB)");
		}
		else { sizeView.setText(""); }

		progressBar.setProgress(helper.progressPercent);
	}

}
