/*
 * Shows a product's images from the server as a horizontal strip with one large preview, and lets
 * the user reorder, preview and add images. initView reads the launch extras, wires the views and
 * calls getImageData. Each successful load rebuilds the drag helper and adapter over the new list
 * and posts an EventBus event with the first thumbnail URL. The edit button toggles edit mode and,
 * when leaving it, sends the new id order through moveImage. Picked images go through postData and
 * bitmapToByte into JPEG files, are uploaded, and then trigger another getImageData.
 */
package com.lr.oms.ui.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lr.oms.R;
import com.lr.oms.adapter.UpLoadGridAdapter;
import com.lr.oms.api.DataAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.CustomerImageBean;
import com.lr.oms.bean.Image;
import com.lr.oms.bean.ProductImageBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.helper.ItemDragHelperCallback;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.BitmapCompress;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.DeviceUtils;
import com.smart.library.util.FrescoUtils;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ProductImageActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Request code for the picker started from the add cell; onActivityResult only reacts to this
	 * code.
	 */
	private static final int REQUEST_IMAGE = 2;
	private static final int REQUEST_LOOK = 3;

	/**
	 * Replaced wholesale by the server list on each load. The adapter, the preview and GoPreView
	 * all index into it, so the add cell sits at index imageList.size().
	 */
	private List<ProductImageBean.ImageData> imageList = new ArrayList<>();

	private SimpleDraweeView ivLarger;
	private RecyclerView imageData;
	private EmptyLayout emptyLayout;
	private TextView tvName;
	public static TextView tvComplete;
	public static TextView tvTip;

	private String itemid;
	private String goodsName;
	private UserBean userBean;
	private UpLoadGridAdapter gridadapter;
	private ItemTouchHelper touchHelper;
	private ArrayList<String> image;
	/**
	 * Index supplied by the caller and echoed back in the EventBus events of getImageData; with
	 * -1, a non-empty list posts no thumbnail event.
	 */
	private int position = -1;
	/**
	 * Index of the image now in the large preview; starts at 0, is updated by grid clicks, and
	 * GoPreView opens the full-screen viewer at it.
	 */
	private int currentPosition;
	private ProductImageBean.ProductImageData productImageData=new ProductImageBean.ProductImageData();
	private String[] fileName;
	private File[] imageFile;
	private static final int MAX_IMG = 50;
	/**
	 * Static so that the static bitmapToByte can append to it; postData creates it before any
	 * conversion starts.
	 */
	private static List<Image> imagePath;
	private String title;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_product_image);
		TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
		initView();
	}

	/**
	 * The four extras are read back in initView under these same keys.
	 */
	public static void goActivity(Context mContext, String goodsName,
			String itemId,String title,int position) {
		Bundle b = new Bundle();
		b.putString("goodsName", goodsName);
		b.putString("itemId", itemId);
		b.putString("title", title);
		b.putInt("position", position);
		IntentUtil.mStartActivityWithBundle(mContext, ProductImageActivity.class, b);
	}

	@SuppressLint("NewApi")
	private void initView() {
		// getExtras() is dereferenced directly, so the screen must be opened with a bundle, as
		// goActivity does.
		itemid = getIntent().getExtras().getString("itemId");
		goodsName = getIntent().getExtras().getString("goodsName");
		title = getIntent().getExtras().getString("title");
		position = getIntent().getExtras().getInt("position");
		userBean = DataStorage.getLoginData(this);
		TopUtil.setCenterText(this, title);
		image = new ArrayList<>();
		emptyLayout = (EmptyLayout) findViewById(R.id.empty_product_image);
		emptyLayout.setVisibility(View.VISIBLE);
		tvComplete = (TextView) findViewById(R.id.tv_product_complete);
		tvName = (TextView) findViewById(R.id.tv_product_image_name);
		tvName.setText(goodsName);
		tvTip = (TextView) findViewById(R.id.tv_product_image_tip);
		imageData = (RecyclerView) findViewById(R.id.grid_product_image);
		ivLarger = (SimpleDraweeView) findViewById(R.id.iv_product_image_larger);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivLarger.getLayoutParams();
		// Preview height is the screen width minus 40dp; for example 1080px at density 3 gives
		// 1080 - 120 = 960px.
		lp.height = (int) (DeviceUtils.getScreenWidth() - DeviceUtils
				.dipToPx(40.0F));
		ivLarger.setLayoutParams(lp);
	
		tvComplete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// With no images the click only hides the preview and the button, since there is
				// nothing to edit or reorder.
				if (imageList.size()!=0) {
					// The button label doubles as the mode flag: showing the submit text means
					// edit mode is on, and this click saves.
					if (tvComplete.getText().toString().equals(getResources().getString(R.string.change_price_submit))) {
						imageList.get(0).setEdit(false);
						List<ProductImageBean.ImageData> editData = gridadapter.getEdit();
						ToastUtil.showToast(ProductImageActivity.this, getResources().getString(R.string.toast_now_save));
						// Joins the FIDs in the adapter's current order with commas and no
						// trailing comma, so FIDs 7, 3, 9 give "7,3,9"; a null or empty edit list
						// sends an empty string.
						StringBuilder idBuilder = new StringBuilder();
						if (editData != null && editData.size() > 0) {
							int size = editData.size();
							for (int i = 0; i < size; i++) {
								if (i < size - 1) {
									idBuilder.append(editData.get(i).getFID() + ",");
								} else {
									idBuilder.append(editData.get(i).getFID());
								}
							}
						}
						moveImage(idBuilder.toString());
						tvComplete.setText(getResources().getString(
								R.string.edit));
						gridadapter.cancelEditMode();
					} else {
						// Enters edit mode: the flag is set on the first image only, and the label
						// switches to the submit text tested above.
						imageList.get(0).setEdit(true);
						tvComplete.setText(getResources().getString(
								R.string.change_price_submit));
						gridadapter.startEditMode();
					}
				}else{
					ivLarger.setVisibility(View.INVISIBLE);
					tvComplete.setVisibility(View.INVISIBLE);
				}
			}
		});
		getImageData();
		ivLarger.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GoPreView(currentPosition);
			}
		});
	}

	/**
	 * Sends the comma-joined id order. Errors are printed and also shown to the user as a
	 * toast.
	 */
	private void moveImage(String id) {
		// The reorder request carries the ydhid and the joined id string; the result is only
		// reported by toast, and the list on screen is not reloaded.
		String uri = userBean.getHttpUrl()
				+ DataAPI.moveImage(userBean.getYdhid(), id);
		Log.e("图片前移后移", uri);
		OkHttpClientManager.getAsyn(uri, new OkHttpClientManager.ResultCallback<SuccessBean>() {

			@Override
			public void onError(Request arg0, Exception arg1) {
				arg1.printStackTrace();
				ToastUtil.showToast(ProductImageActivity.this, "" + arg1);
			}

			@Override
			public void onResponse(SuccessBean us) {
				if (us.getSuccess().equals("1")) {
					ToastUtil.showToast(ProductImageActivity.this, getResources().getString(R.string.toast_save_success));
				}else{
					ToastUtil.showToast(ProductImageActivity.this, us.getMessage());
				}
			}
		});

	}

	private void getImageData() {
		String uri = userBean.getHttpUrl()
				+ DataAPI.getProductImage(userBean.getYdhid(), itemid,
						userBean.getResult(), userBean.getHttpUrl());
		Log.e("获取产品图片", uri);
		OkHttpClientManager.getAsyn(uri, new OkHttpClientManager.ResultCallback<ProductImageBean>() {

			@Override
			public void onError(Request arg0, Exception arg1) {
				arg1.printStackTrace();
				ToastUtil.showToast(ProductImageActivity.this, "" + arg1);
			}

			@Override
			@SuppressLint("NewApi")
			public void onResponse(final ProductImageBean us) {
				// Only a success value of "1" updates the screen; otherwise the server message is
				// shown and the old list and adapter stay.
				if (us.getSuccess().equals("1")) {
					emptyLayout.setVisibility(View.GONE);
					productImageData = us.getResult();
					if (productImageData != null) {
						// FEditable "1" shows the edit button and tip, any other value hides both;
						// the same flag is also handed to the adapter below.
						if (productImageData.getFEditable().equals("1")) {
							tvComplete.setVisibility(View.VISIBLE);
							tvTip.setVisibility(View.VISIBLE);
						}else{
							tvComplete.setVisibility(View.GONE);
							tvTip.setVisibility(View.GONE);
						}
						imageList = productImageData.getFImageList();
						if (imageList.size() != 0) {
							// Reports to the opening screen which thumbnail belongs to its row at
							// position; an empty list posts an empty URL regardless of position.
							if (position!=-1) {
								CustomerImageBean imageBean = new CustomerImageBean();
								imageBean.setImageUrl(imageList.get(0).getFSmallUrl());
								imageBean.setPosition(position);
								EventBus.getDefault().post(
										new EventBusUtil(imageBean));
							}
							// This runs after the FEditable check, so a non-empty list shows the
							// button only when FEditable is "1".
							if (productImageData.getFEditable().equals("1")) {
								tvComplete.setVisibility(View.VISIBLE);
							}
							ivLarger.setVisibility(View.VISIBLE);
							ivLarger.setHierarchy(FrescoUtils.setProgress(ProductImageActivity.this));
							ivLarger.setImageURI(FrescoUtils.setUri(imageList.get(0).getFBigUrl()));
							} else {
							CustomerImageBean imageBean = new CustomerImageBean();
							imageBean.setImageUrl("");
							imageBean.setPosition(position);
							EventBus.getDefault().post(
									new EventBusUtil(imageBean));
							ivLarger.setVisibility(View.INVISIBLE);
							tvComplete.setVisibility(View.INVISIBLE);
						}

						// A new drag helper is made on each load. The previous one is detached
						// first, so repeated loads, such as the one after an upload, never leave
						// two helpers on the same RecyclerView.
						ItemDragHelperCallback callback = new ItemDragHelperCallback();
						final ItemTouchHelper helper = new ItemTouchHelper(callback);
						if (touchHelper != null) {
							touchHelper.attachToRecyclerView(null);
						}
						touchHelper = helper;
						helper.attachToRecyclerView(imageData);
						gridadapter = new UpLoadGridAdapter(ProductImageActivity.this,
								helper, imageList, itemid,productImageData.getFEditable());
						imageData.setAdapter(gridadapter);
						// A horizontal grid with span 1 lays the images out as a single scrolling
						// row.
						GridLayoutManager gridLayoutManager = new GridLayoutManager(ProductImageActivity.this, 1);
						gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
						imageData.setNestedScrollingEnabled(false);
						imageData.setLayoutManager(gridLayoutManager);
						gridadapter
								.setOnMyChannelItemClickListener(new UpLoadGridAdapter.OnMyChannelItemClickListener() {
									@Override
									public void onItemClick(View v, int position) {
										// the last cell is the "add image" entry
										if (position == imageList.size()) {
											Intent intent = new Intent(ProductImageActivity.this, MultiImageSelectorActivity.class);
											intent.putExtra("show_camera", true);
											intent.putExtra("max_select_count", MAX_IMG);
											intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
											if (imageList != null && imageList.size() > 0) {
												image.clear();
												intent.putExtra("default_list", image);
											}
											startActivityForResult(intent, REQUEST_IMAGE);
										} else {
											// Picking an image only swaps the preview and records
											// its index for GoPreView; the list and adapter are
											// unchanged.
											currentPosition = position;
											ivLarger.setImageURI(FrescoUtils.setUri(imageList.get(position).getFBigUrl()));
										}
									}
								});

					}

				} else {
					ToastUtil.showToast(ProductImageActivity.this, us.getMessage());
				}
			}
		});

	}

	/**
	 * The cast needs the runtime list to implement Serializable, else it throws
	 * ClassCastException; the viewer gets the whole list plus the start index.
	 */
	public void GoPreView(int postion) {
		Bundle b = new Bundle();
		b.putSerializable("imageList", (Serializable) imageList);
		b.putInt("position", postion);
		IntentUtil.mStartActivityWithBundle(this, LargerImageActivity.class, b);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns null data or a code other than RESULT_OK, and nothing is
		// uploaded.
		if (data != null && requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
			image = data.getStringArrayListExtra("select_result");
			postData();
		}
	}

	/**
	 * Converts each picked path to a compressed JPEG file, then uploads all of them in one
	 * multipart request with _itemid and _ydhid as extra parameters.
	 */
	private void postData() {
		int i = 0;
		imageFile = new File[image.size()];
		fileName = new String[image.size()];
		imagePath = new ArrayList<Image>();

		// 转换
		for (i = 0; i < image.size(); i++) {
			try {
				bitmapToByte(
						BitmapCompress.revitionImageSize(image.get(i), i),
						i);
			} catch (IOException e) {
				e.printStackTrace();
				ToastUtil.showToast(ProductImageActivity.this, "" + e);
			}

		}

		// The arrays are resized to the files actually written: three picks where the second fails
		// leave 0.jpg and 2.jpg, sent as file0 and file1.
		imageFile = new File[imagePath.size()];
		fileName = new String[imagePath.size()];
		for (i = 0; i < imagePath.size(); i++) {
			imageFile[i] = new File(imagePath.get(i).getPathFirst(), imagePath
					.get(i).getPathScend());
			fileName[i] = "file" + i;
		}

		// The progress dialog is closed on every exit: the error callback, the response callback,
		// or an IOException thrown by postAsyn itself.
		DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_post_image));
		try {
			OkHttpClientManager.postAsyn(userBean.getHttpUrl() + DataAPI.postImage(), new OkHttpClientManager.ResultCallback<UserBean>() {

			@Override
			public void onError(Request arg0, Exception arg1) {
				DialogUtil.closeRoundProcessDialog();
				ToastUtil.showToast(ProductImageActivity.this, "" + arg1);
			}

			@Override
			public void onResponse(UserBean result) {
				DialogUtil.closeRoundProcessDialog();
				Log.e("", result.toString());
				// On success the list is fetched again, which rebuilds the adapter;
				// notifyDataSetChanged here acts on the adapter that existed before that reload
				// returns.
				if (result.getSuccess().equals("1")) {
					getImageData();
					ToastUtil.showToast(ProductImageActivity.this, getResources().getString(R.string.toast_post_image_Success));
					gridadapter.notifyDataSetChanged();
					Log.e("", result.toString());
				} else {
					ToastUtil.showToast(ProductImageActivity.this, result.getMessage());
					gridadapter.notifyDataSetChanged();
				}

			}
		},
					imageFile, fileName, new OkHttpClientManager.Param(
							"_itemid", itemid), new OkHttpClientManager.Param(
							"_ydhid", userBean.getYdhid()));
		} catch (IOException e) {
			e.printStackTrace();
			DialogUtil.closeRoundProcessDialog();
			ToastUtil.showToast(ProductImageActivity.this, "" + e);
		}
	}

	/**
	 * Writes the bitmap as JPEG at quality 60 to external storage as "<i>.jpg" and appends the
	 * path to imagePath. The index keeps names unique within one postData run, and a later run
	 * overwrites the same files.
	 */
	public static void bitmapToByte(Bitmap bt, int i) {
		Image photo = new Image("", "", 20150224L);
		photo.setPathFirst(Environment.getExternalStorageDirectory() + File.separator);
		photo.setPathScend(i + ".jpg");
		photo.setPath_byte(photo.getPathFirst() + photo.getPathScend());
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bt.compress(Bitmap.CompressFormat.JPEG, 60, baos);
		byte[] photoBytes = baos.toByteArray();
		if (photoBytes != null)
			try {
				// The stream is closed right after the write. The byte buffer is closed below.
				FileOutputStream fos = new FileOutputStream(new File(
						photo.getPath_byte()));
				try {
					fos.write(photoBytes);
				} finally {
					fos.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (baos != null) {
					try {
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		imagePath.add(photo);

	}

	/**
	 * URL-encodes text as UTF-8; returns null only if that encoding is reported as unsupported.
	 */
	public static String mEncode(String text) {
		try {
			return URLEncoder.encode(text, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

}
