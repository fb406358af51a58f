/*
 * Scans a barcode or QR code from the camera preview and hands its text on according to the
 * "where" extra. The camera is opened in onResume once permission is granted and closed in
 * onPause. Preview starts only when both the camera and the surface exist, and whichever of the
 * two comes second calls startPreview. Each frame arrives through a one-shot preview callback and
 * is decoded on a worker thread, after which the main thread either handles the text or asks for
 * another frame. The handled flag drops further frames once a code is taken, and it is cleared
 * again when a scanned bill number finds no receipt.
 */
package com.lr.oms.ui.common;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.lr.oms.R;
import com.lr.oms.api.DocumentAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.GetMoneyBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.bean.ZxingBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.document.GetMoneyActivity;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：从相机预览帧解码条码/二维码。extra "where"：
 * "1" 和 "3" 把结果（"3" 带 paymode）以 EventBusUtil(ZxingBean) 发回并关闭；"2" 按单号查收款单并打开收款页面。
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private static final int REQUEST_CAMERA = 1;

	private String where;
	private String paymode;
	private UserBean userBean;
	private TextView tvTip;
	private SurfaceHolder surfaceHolder;
	/**
	 * True between surfaceCreated and surfaceDestroyed; openCamera starts the preview only while
	 * it is set.
	 */
	private boolean hasSurface = false;
	private Camera camera;
	/** set once a code is taken, so later frames are dropped */
	private boolean handled = false;
	/**
	 * Decode results are posted through this to the main thread, where the camera and views are
	 * touched.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** set once the camera permission was asked for, so it is not asked again on every resume */
	private boolean permissionAsked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_mipca_capture);
		where = getIntent().getStringExtra("where");
		paymode = getIntent().getStringExtra("paymode");
		userBean = DataStorage.getLoginData(this);
		TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
		TopUtil.setCenterText(this, getResources().getString(R.string.capture_title));
		tvTip = (TextView) findViewById(R.id.tv_mipca_capture_tip);
		surfaceHolder = ((SurfaceView) findViewById(R.id.sv_mipca_capture)).getHolder();
		surfaceHolder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With no camera the tip text is shown and the camera is never opened.
		if (Camera.getNumberOfCameras() == 0) {
			tvTip.setText(getResources().getString(R.string.capture_no_camera));
		} else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			// Showing the permission request can pause and resume this activity, so the flag stops
			// it from asking again; once asked and still not granted, the error tip is shown
			// instead.
			if (!permissionAsked) {
				permissionAsked = true;
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
			} else {
				tvTip.setText(getResources().getString(R.string.capture_camera_error));
			}
		} else {
			openCamera();
		}
	}

	@Override
	protected void onPause() {
		closeCamera();
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A grant opens the camera here; a denied or empty result for the same request code shows
		// the error tip.
		if (requestCode == REQUEST_CAMERA && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			openCamera();
		} else if (requestCode == REQUEST_CAMERA) {
			tvTip.setText(getResources().getString(R.string.capture_camera_error));
		}
	}

	private void openCamera() {
		// Both onResume and onRequestPermissionsResult can call this, so a second call returns
		// early instead of opening the camera twice.
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			Camera.Parameters parameters = camera.getParameters();
			// Continuous focus is set only where the camera lists it; otherwise the default focus
			// mode stays.
			if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
			// Turns the on-screen preview 90 degrees for portrait; the frame bytes given to
			// onPreviewFrame are not rotated by this, which is why decoding also tries an upright
			// copy.
			camera.setDisplayOrientation(90);
		} catch (RuntimeException e) {
			Log.e("打开相机", e + "");
			// Cleared so later calls see no camera and the next resume can try to open it again.
			camera = null;
			tvTip.setText(getResources().getString(R.string.capture_camera_error));
			return;
		}
		if (hasSurface) {
			startPreview();
		}
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
			// Only one frame is delivered per registration; requestFrame registers again after
			// each frame that held no code.
			camera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			Log.e("相机预览", e + "");
			tvTip.setText(getResources().getString(R.string.capture_camera_error));
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// The frame callback is dropped, the preview is stopped and the camera is released,
			// then nulled so openCamera opens it afresh on the next resume.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** Asks the camera for the next frame, unless a code was already taken. */
	private void requestFrame() {
		if (camera != null && !handled) {
			camera.setOneShotPreviewCallback(this);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		// If the camera opened before the surface existed, the preview starts now instead of in
		// openCamera.
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * A camera frame (NV21): decoded off the main thread, as is and turned upright, then the next frame is asked for.
	 */
	@Override
	public void onPreviewFrame(final byte[] data, Camera camera) {
		if (handled || data == null) {
			return;
		}
		// The preview size is read here, before the worker starts, because the worker only
		// receives the frame bytes and these two sizes.
		Camera.Size size = camera.getParameters().getPreviewSize();
		final int width = size.width;
		final int height = size.height;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// First pass reads the frame as delivered, using its first width*height bytes, the
				// NV21 luminance plane.
				String text = read(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
				if (text == null) {
					// Second pass rotates the luminance plane 90 degrees clockwise into a
					// height-wide, width-tall image: pixel (x, y) goes to row x, column
					// height-1-y, so with width 4 and height 2 the pixel (1, 0) lands at index
					// 1*2+2-1-0 = 3.
					byte[] rotated = new byte[width * height];
					for (int y = 0; y < height; y++) {
						for (int x = 0; x < width; x++) {
							rotated[x * height + height - 1 - y] = data[y * width + x];
						}
					}
					text = read(new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false));
				}
				final String result = text;
				// Back on the main thread a hit is handled and a miss asks for another frame, so
				// scanning goes on one frame at a time.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							handleResult(result);
						} else {
							requestFrame();
						}
					}
				});
			}
		}).start();
	}

	/** The code's text, or null when the frame holds none. */
	private static String read(LuminanceSource source) {
		// TRY_HARDER spends more time per frame for better accuracy, and the code's bytes are read
		// as UTF-8.
		Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		try {
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
		} catch (ReaderException e) {
			return null;
		}
	}

	private void handleResult(String text) {
		// Guards against a second result arriving before the first one is handled.
		if (handled) {
			return;
		}
		handled = true;
		Log.e("扫码结果", text);
		// For "2" the text is a bill number looked up on the server; for any other value of where,
		// null included, the text is posted back and the activity closes.
		if ("2".equals(where)) {
			getMoneyData(text);
		} else {
			// "1" goods search / classification, "3" payment code with its pay mode
			ZxingBean zxingBean = new ZxingBean();
			zxingBean.setResult(text);
			if ("3".equals(where)) {
				zxingBean.setPaymode(paymode);
			}
			// Posted sticky, so the receiving screen can still get it when it registers after this
			// activity has closed.
			EventBus.getDefault().postSticky(new EventBusUtil(zxingBean));
			AppManager.getAppManager().finishActivity(this);
		}
	}

	/**
	 * 扫单号收款：查出收款单后打开收款页面，查不到时继续扫描
	 */
	private void getMoneyData(String billno) {
		DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.get_data_wait));
		String url = userBean.getHttpUrl() + DocumentAPI.getMoneyData(userBean.getYdhid(), billno);
		Log.e("获取收款单", url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<GetMoneyBean>() {
			@Override
			public void onResponse(GetMoneyBean result) {
				DialogUtil.closeRoundProcessDialog();
				if (result.getSuccess().equals("1") && result.getResult() != null) {
					GetMoneyActivity.goActivity(MipcaActivityCapture.this, result.getResult());
					AppManager.getAppManager().finishActivity(MipcaActivityCapture.this);
				} else {
					ToastUtil.showToast(MipcaActivityCapture.this, result.getMessage());
					// Clearing handled and asking for a frame resumes scanning, so another bill
					// number can be scanned; onError does the same.
					handled = false;
					requestFrame();
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				DialogUtil.closeRoundProcessDialog();
				ToastUtil.showToast(MipcaActivityCapture.this, e + "");
				handled = false;
				requestFrame();
			}
		});
	}
}
