/*
 * Lets the user pick images from the device gallery, or take a new photo, and returns the chosen
 * file paths as a string list under EXTRA_RESULT. onCreate reads the options and any preselected
 * paths, builds the grid, then queries MediaStore newest first. resultList is shared by the grid
 * adapter (which draws the ticks), the done label and the result Intent. In single mode one tap
 * returns at once; in multi mode taps toggle paths up to maxCount and the done button returns
 * them. A successful camera capture also returns at once.
 */
package com.lr.oms.ui.data;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lr.oms.R;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.utils.FileUtils;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选图片（可拍照）：单选点一张即返回，多选勾选后点完成；返回 select_result（文件路径列表）。
 */
public class MultiImageSelectorActivity extends BaseActivity {

	/** 是否显示拍照格 */
	public static final String EXTRA_SHOW_CAMERA = "show_camera";
	/** 最多可选张数 */
	public static final String EXTRA_SELECT_COUNT = "max_select_count";
	/** 选择模式：MODE_SINGLE 或 MODE_MULTI */
	public static final String EXTRA_SELECT_MODE = "select_count_mode";
	/** 默认已选的图片路径 */
	public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
	/** 返回的图片路径 */
	public static final String EXTRA_RESULT = "select_result";
	public static final int MODE_SINGLE = 0;
	public static final int MODE_MULTI = 1;

	/**
	 * Matched in onActivityResult to recognise the camera's reply.
	 */
	private static final int REQUEST_CAMERA = 100;

	private GridView gvImage;
	private TextView tvDone;
	private ImageGridAdapter adapter;

	private boolean showCamera;
	private int maxCount;
	private int mode;
	private List<String> images = new ArrayList<>();
	/**
	 * Selected paths in the order they were ticked; this same list is put into the result Intent.
	 */
	private ArrayList<String> resultList = new ArrayList<>();
	/**
	 * Set by openCamera just before the camera starts; while it is null, onActivityResult ignores
	 * camera replies.
	 */
	private File tmpFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_multi_image_selector);
		Intent intent = getIntent();
		// Defaults when the caller sets nothing: camera cell shown, at most one image,
		// multi-select mode.
		showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
		maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 1);
		mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
		ArrayList<String> defaults = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
		if (defaults != null) {
			// Preselected paths count toward maxCount, and they show ticked only where they equal
			// a gallery path exactly.
			resultList.addAll(defaults);
		}
		// The done button is only needed when several images can be ticked.
		TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, mode == MODE_MULTI ? 1 : 0);
		TopUtil.setCenterText(this, getResources().getString(R.string.image_selector_title));
		initView();
		loadImages();
	}

	private void initView() {
		// The title bar's right view acts as the done button; onClick matches the same id.
		tvDone = (TextView) findViewById(R.id.tv_top_more);
		tvDone.setOnClickListener(this);
		gvImage = (GridView) findViewById(R.id.gv_multi_image_selector);
		adapter = new ImageGridAdapter();
		gvImage.setAdapter(adapter);
		gvImage.setOnItemClickListener(this);
		updateDone();
	}

	/** 相册里的全部图片，新的在前。 */
	private void loadImages() {
		images.clear();
		// Only the file-path column is read, newest first by DATE_ADDED; a null cursor leaves the
		// grid with at most the camera cell.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				// Empty paths are skipped so that a null item stays reserved for the camera cell.
				if (path != null && path.length() > 0) {
					images.add(path);
				}
			}
			cursor.close();
		}
		adapter.notifyDataSetChanged();
	}

	private void updateDone() {
		tvDone.setText(getResources().getString(R.string.image_selector_done, resultList.size(), maxCount));
	}

	private void openCamera() {
		// Single mode replaces the selection with the photo, so the limit is checked only in multi
		// mode.
		if (mode == MODE_MULTI && resultList.size() >= maxCount) {
			ToastUtil.showToast(this, getResources().getString(R.string.image_selector_max, maxCount));
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// A null result means no installed app can take the photo, so nothing is launched.
		if (intent.resolveActivity(getPackageManager()) == null) {
			ToastUtil.showToast(this, getResources().getString(R.string.image_selector_no_camera));
			return;
		}
		// The camera writes the photo into tmpFile, read back in onActivityResult.
		tmpFile = FileUtils.createTmpFile(this);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpFile));
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	private void finishWithResult() {
		Intent data = new Intent();
		data.putStringArrayListExtra(EXTRA_RESULT, resultList);
		setResult(RESULT_OK, data);
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAMERA && tmpFile != null) {
			if (resultCode == RESULT_OK) {
				// A photo taken is returned at once, with the ones already ticked.
				if (mode == MODE_SINGLE) {
					resultList.clear();
				}
				resultList.add(tmpFile.getAbsolutePath());
				finishWithResult();
			} else if (tmpFile.exists()) {
				tmpFile.delete();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		String path = adapter.getItem(position);
		// The adapter returns null only for the camera cell.
		if (path == null) {
			openCamera();
			return;
		}
		if (mode == MODE_SINGLE) {
			resultList.clear();
			resultList.add(path);
			finishWithResult();
			return;
		}
		// Toggling: with maxCount 3 and three paths ticked, tapping a ticked one removes it, while
		// tapping a new one shows the limit toast and returns before any redraw.
		if (resultList.contains(path)) {
			resultList.remove(path);
		} else if (resultList.size() >= maxCount) {
			ToastUtil.showToast(this, getResources().getString(R.string.image_selector_max, maxCount));
			return;
		} else {
			resultList.add(path);
		}
		// Redraws the ticks and the done count after every change to resultList.
		adapter.notifyDataSetChanged();
		updateDone();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.tv_top_more) {
			// Finishing with nothing ticked is refused with a toast.
			if (resultList.size() == 0) {
				ToastUtil.showToast(this, getResources().getString(R.string.image_selector_empty));
			} else {
				finishWithResult();
			}
		}
	}

	/** 第一格是拍照（showCamera 时），其余是相册图片。 */
	private class ImageGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// With 10 gallery images and the camera shown there are 11 cells: cell 0 is the camera
			// and cell 5 is images[4].
			return images.size() + (showCamera ? 1 : 0);
		}

		/** 拍照格返回 null。 */
		@Override
		public String getItem(int position) {
			if (showCamera) {
				return position == 0 ? null : images.get(position - 1);
			}
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// Recycled cells keep their holder in the tag, so the lookups run only once per
				// inflated view.
				convertView = getLayoutInflater().inflate(R.layout.item_multi_image, parent, false);
				holder = new ViewHolder();
				holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_multi_image);
				holder.tvCheck = (TextView) convertView.findViewById(R.id.tv_multi_image_check);
				holder.tvCamera = (TextView) convertView.findViewById(R.id.tv_multi_image_camera);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String path = getItem(position);
			if (path == null) {
				// Visibility is set both ways on every bind because a recycled cell may last have
				// shown the other kind of item.
				holder.tvCamera.setVisibility(View.VISIBLE);
				holder.ivImage.setVisibility(View.GONE);
				holder.tvCheck.setVisibility(View.GONE);
				return convertView;
			}
			holder.tvCamera.setVisibility(View.GONE);
			holder.ivImage.setVisibility(View.VISIBLE);
			Glide.with(MultiImageSelectorActivity.this).load(new File(path)).centerCrop().into(holder.ivImage);
			if (mode == MODE_MULTI) {
				boolean selected = resultList.contains(path);
				holder.tvCheck.setVisibility(View.VISIBLE);
				holder.tvCheck.setSelected(selected);
				// A ticked cell shows a check mark on a solid colour; an unticked one has no text
				// and a translucent dark background.
				holder.tvCheck.setText(selected ? "\u2713" : "");
				holder.tvCheck.setBackgroundColor(selected ? 0xFF2D6CDF : 0x66000000);
			} else {
				holder.tvCheck.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * Holds the three child views of one grid cell so getView can rebind them without searching.
	 */
	private static class ViewHolder {
		ImageView ivImage;
		TextView tvCheck;
		TextView tvCamera;
	}
}
