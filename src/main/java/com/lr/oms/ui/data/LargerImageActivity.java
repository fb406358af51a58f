/*
 * Shows the product images passed in the launching Intent as full-screen pages, starting at a
 * chosen index, and keeps a "current/total" label in step with paging. onCreate reads the image
 * list and the start position, attaches the inner adapter and then jumps to that position. The
 * adapter reads the same imageList field, so the list must be in place before setAdapter. Tapping
 * any page closes the screen through AppManager.
 */
package com.lr.oms.ui.data;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lr.oms.R;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.ProductImageBean;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.util.FrescoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 看大图：Bundle 里的 imageList（ProductImageBean.ImageData）逐张全屏显示，从 position 开始，
 * 底部显示“当前/总数”，点图片关闭。
 */
public class LargerImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ViewPager vpImage;
	private TextView tvIndex;
	/**
	 * Starts empty so the adapter and the label still work when the Intent carries no image list;
	 * onCreate swaps in the extra's list when one is present.
	 */
	private List<ProductImageBean.ImageData> imageList = new ArrayList<>();

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_larger_image);
		TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
		TopUtil.setCenterText(this, getResources().getString(R.string.larger_image_title));
		Bundle b = getIntent().getExtras();
		// The extra must be a Serializable List of ImageData; when it is absent the cast yields
		// null and the empty default list stays.
		List<ProductImageBean.ImageData> list = (List<ProductImageBean.ImageData>) b.getSerializable("imageList");
		if (list != null) {
			imageList = list;
		}
		// Some callers put no position: start at the first image.
		int position = b.getInt("position", 0);
		vpImage = (ViewPager) findViewById(R.id.vp_larger_image);
		tvIndex = (TextView) findViewById(R.id.tv_larger_image_index);
		vpImage.setAdapter(new ImagePagerAdapter());
		vpImage.addOnPageChangeListener(this);
		// Jumps without animation; the label is then set from getCurrentItem rather than from the
		// raw extra, so it names the page the pager actually shows.
		vpImage.setCurrentItem(position, false);
		showIndex(vpImage.getCurrentItem());
	}

	private void showIndex(int position) {
		// Positions are 0-based, so page 2 of 5 images reads "3/5"; an empty list shows a blank
		// label instead of "1/0".
		tvIndex.setText(imageList.size() == 0 ? "" : (position + 1) + "/" + imageList.size());
	}

	@Override
	public void onPageSelected(int position) {
		showIndex(position);
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is the view that instantiateItem returns, so identity
			// comparison is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page gets its own hierarchy; FIT_CENTER shows the whole image inside the page
			// without cropping.
			GenericDraweeHierarchy hierarchy = FrescoUtils.setProgress(LargerImageActivity.this);
			hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
			SimpleDraweeView image = new SimpleDraweeView(LargerImageActivity.this, hierarchy);
			image.setImageURI(FrescoUtils.setUri(imageList.get(position).getFBigUrl()));
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppManager.getAppManager().finishActivity(LargerImageActivity.this);
				}
			});
			// The view must be added to the container before it is returned; destroyItem removes
			// the same view when the page leaves the pager.
			container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
