/*
 * Feeds a RecyclerView grid of a product's uploaded images, optionally followed by one add-image
 * tile, and lets the user reorder or delete images in an edit mode. A long press turns edit mode
 * on and starts a drag through the caller's ItemTouchHelper, and onItemMove rewrites the backing
 * list as the dragged cell passes over others. In edit mode a tap asks for confirmation and sends
 * an asynchronous delete request, and the entry is removed only when the server reports success.
 * Outside edit mode taps go to the registered click listener. The backing list is the caller's own
 * list object, so reorders and deletions are visible to the caller and through getEdit.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lr.oms.R;
import com.lr.oms.api.DataAPI;
import com.lr.oms.bean.ProductImageBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.helper.OnDragVHListener;
import com.lr.oms.helper.OnItemMoveListener;
import com.lr.oms.ui.data.ProductImageActivity;
import com.lr.oms.utils.DialogUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.FrescoUtils;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.AlertDialog;
import com.squareup.okhttp.Request;

import java.util.List;

public class UpLoadGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener{
    /**
     * View type of the add-image tile; getItemViewType gives it to the position equal to the image
     * count, so the tile always sits after the last image.
     */
    public static final int TYPE_MY_CHANNEL_HEADER = 0;
    /**
     * 我的频道条目
     */
    public static final int TYPE_MY = 1;

    /**
     * 移动后收起手指的缓冲时间
     */
    private static final long SPACE_TIME = 100;

    /**
     * 条目之间交换的时间
     */
    private static final long ANIM_TIME = 250;
    /**
     * 头部条目（添加图片按钮）的数量
     */
    private static final int COUNT_PRE_MY_HEADER = 1;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Assigned from the constructor argument, not copied; every reorder and deletion edits this
     * list in place, and its size also marks the add-image tile's position.
     */
    private List<ProductImageBean.ImageData> mMyChannelItems;
    /**
     * Drag controller supplied by the caller; the adapter only calls startDrag on it, from long
     * presses and from slow moves in edit mode.
     */
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Time of the last ACTION_DOWN on any image in edit mode, shared by the touch listeners of all
     * cells and reset to 0 on release or cancel.
     */
    private long startTime;
    /**
     * Must be set through setOnMyChannelItemClickListener before the user taps an image outside
     * edit mode or taps the add tile, since both clicks call it without a null check.
     */
    private OnMyChannelItemClickListener mChannelItemClickListener;
    /**
     * When true, cells show the delete badge, taps delete instead of being reported, and slow
     * moves start a drag; it is changed only by startEditMode and cancelEditMode.
     */
    private boolean isEditMode;
    /**
     * Identifier of the product whose images are shown; it is passed into the delete request URL.
     */
    private String itemId;
    /**
     * Only the value "1" adds the add-image tile to the item count; any other value shows the
     * images alone.
     */
    private String isEdit;
    /**
     * Login data read once at construction; it supplies the base URL and the ids used to build the
     * delete request.
     */
    private UserBean userBean;
    public UpLoadGridAdapter(Context context,
                              ItemTouchHelper helper, List<ProductImageBean.ImageData> mMyChannelItems,String itemId ,String isEdit) {
        userBean = DataStorage.getLoginData(context);
        mInflater = LayoutInflater.from(context);
        mItemTouchHelper = helper;
        this.context = context;
        this.itemId = itemId;
        this.isEdit = isEdit;
        this.mMyChannelItems = mMyChannelItems;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 images, positions 0 to 2 are image cells and position 3 is the add tile;
        // when isEdit is not "1" the count stops at 3, so position 3 is never requested and no
        // tile appears.
        return position == mMyChannelItems.size() ? TYPE_MY_CHANNEL_HEADER : TYPE_MY;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_MY:
                View myView = mInflater.inflate(R.layout.item_published_grida, parent, false);
                holder = new MyViewHolder(myView);
                final MyViewHolder myHolder = (MyViewHolder) holder;
                myHolder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time rather than at creation, because holders are reused
                        // and positions shift after moves and deletions.
                        int position = myHolder.getAdapterPosition();
                        if (isEditMode) {
                             // Confirmation dialog; the gray button does nothing beyond closing,
                             // and the green button starts the deletion.
                             AlertDialog  dialogOther = new AlertDialog(context);
                            dialogOther.setTitle(context.getResources().getString(R.string.toast_delete));
                            dialogOther.setGrayButtonListener(context.getResources().getString(R.string.report_order_zp_cancal), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            dialogOther.setGreenButtonListener(context.getResources().getString(R.string.change_confirm_new_pass_submit), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The progress dialog opened here is closed by both callbacks
                                    // in deleteImage, on success, on a server refusal and on a
                                    // network error.
                                    DialogUtil.showRoundProcessDialog(context, context.getResources().getString(R.string.toast_now_delete));
                                    // position is the value read when the image was tapped, so it
                                    // also decides which list entry deleteImage removes once the
                                    // server confirms.
                                    deleteImage(position, mMyChannelItems.get(position).getFID());

                                }
                            });
                            dialogOther.show();
                        } else {
                            // Outside edit mode the tap is only reported; what happens next is up
                            // to the listener.
                            mChannelItemClickListener.onItemClick(v, position);
                        }
                    }
                });

                myHolder.textView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!isEditMode) {
                            // Switches the static completion label of ProductImageActivity to the
                            // submit text before edit mode starts.
                            ProductImageActivity.tvComplete.setText(context.getResources().getString(R.string.report_order_zp_submit));
                            startEditMode();
                        }
                        // The drag starts on every long press, including the first one that has
                        // only just turned edit mode on.
                        mItemTouchHelper.startDrag(myHolder);
                        // Returning true consumes the long press so no click follows it.
                        return true;
                    }
                });

                myHolder.textView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Outside edit mode this listener only passes events through.
                        if (isEditMode) {
                            switch (MotionEventCompat.getActionMasked(event)) {
                                case MotionEvent.ACTION_DOWN:
                                    startTime = System.currentTimeMillis();
                                    break;
                                case MotionEvent.ACTION_UP:
                                case MotionEvent.ACTION_CANCEL:
                                    startTime = 0;
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    // Example: a down at time t and a move at t + 150 ms give 150
                                    // > 100, so the drag starts; moves within 100 ms of the down
                                    // do not start one.
                                    if (System.currentTimeMillis() - startTime > SPACE_TIME) {
                                        mItemTouchHelper.startDrag(myHolder);
                                    }
                                    break;
                            }
                        }
                        // Returning false lets the click and long-click listeners still receive
                        // the gesture.
                        return false;
                    }
                });
                break;
            case TYPE_MY_CHANNEL_HEADER:
                View headerView = mInflater.inflate(R.layout.item_upload_titel, parent, false);
                holder = new MyChannelHeaderViewHolder(headerView);
                final MyChannelHeaderViewHolder headerViewHolder = (MyChannelHeaderViewHolder) holder;
                // The add tile reports its own adapter position, which equals the image count, so
                // the listener can tell it apart from an image tap at a smaller position.
                headerViewHolder.tvBtnEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mChannelItemClickListener.onItemClick(headerViewHolder.itemView, headerViewHolder.getAdapterPosition());
                    }
                });
                break;
        }
        return holder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add tile needs no binding; its image and click handler are fixed when it is created.
        if(holder instanceof MyViewHolder){
            MyViewHolder mHolder = (MyViewHolder) holder;
            // Guards the lookup so a position past the end of the list is never read.
            if (position<mMyChannelItems.size()){
                mHolder.textView.setImageURI(FrescoUtils.setUri(mMyChannelItems.get(position).getFSmallUrl()));
            }

            if (isEditMode) {
                mHolder.imgEdit.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so the cell layout stays the
                // same when edit mode toggles.
                mHolder.imgEdit.setVisibility(View.INVISIBLE);
            }

        }

    }



    @Override
    public int getItemCount() {
        // Example: 4 images with isEdit "1" give 5 items, the fifth being the add tile; with any
        // other value the count is 4.
        return isEdit.equals("1") ? mMyChannelItems.size() + COUNT_PRE_MY_HEADER : mMyChannelItems.size();
    }
    /**
     * 用补间动画把条目的镜像移动到目标位置
     */
    private void startAnimation(final RecyclerView recyclerView, final View targetView,
                                float endX,
                                float endY) {
        final ViewGroup parentView = (ViewGroup) recyclerView.getParent();
        // 复制一个新的View
        final ImageView mirrorView = addMirrorView(parentView, recyclerView, targetView);
        // 获取移动的像素距离
        float translationX = endX - targetView.getLeft();
        float translationY = endY - targetView.getTop();
        // 位移动画
        Animation newAnimation = getTranslateAnimator(translationX, translationY);
        // 隐藏静止的View
        targetView.setVisibility(View.INVISIBLE);
        mirrorView.startAnimation(newAnimation);
        newAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // 删除mirrorView
                parentView.removeView(mirrorView);
                if (targetView.getVisibility() == View.INVISIBLE) {
                    targetView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    private ImageView addMirrorView(ViewGroup parent,
                                  RecyclerView recyclerView, View view) {
        //重新构建bitmap
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        ImageView mirrorView = new ImageView(recyclerView.getContext());
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        view.setDrawingCacheEnabled(false);
        //添加到parent中
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int[] parenLocations = new int[2];
        recyclerView.getLocationOnScreen(parenLocations);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        layoutParams.setMargins(locations[0], locations[1] - parenLocations[1], 0, 0);
        parent.addView(mirrorView, layoutParams);
        return mirrorView;
    }
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves one entry by removing and then reinserting it, which shifts everything between the
        // two positions by one. Example: [A, B, C] moved from 0 to 2 becomes [B, C] after the
        // removal and [B, C, A] after the insertion.
        ProductImageBean.ImageData channelItem = mMyChannelItems.get(fromPosition);
        mMyChannelItems.remove(fromPosition);
        mMyChannelItems.add(toPosition, channelItem);
        // notifyItemMoved animates only the moved cell instead of rebinding the whole grid.
        notifyItemMoved(fromPosition, toPosition);
    }
    /**
     * Returns the live backing list in its current order, so callers see the order left by drags
     * and any deletions.
     */
    public List<ProductImageBean.ImageData> getEdit() {
        return mMyChannelItems;

    }
    //删除操作
    private void deleteImage(final int position, String imageId) {
        // Builds the delete URL by appending the path from DataAPI.deleteImage, made from the
        // user's ids, the product id, the image id and the login result, to the user's base URL,
        // then sends it as an asynchronous GET.
        String tempUrl = DataAPI.deleteImage(userBean.getYdhid(), itemId, imageId, userBean.getResult());
        String deleteUrl = userBean.getHttpUrl() + tempUrl;


        Log.e("删除", deleteUrl);

        OkHttpClientManager.getAsyn(deleteUrl, new OkHttpClientManager.ResultCallback<SuccessBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On a request failure the list is left unchanged and the exception text
                        // is shown.
                        e.printStackTrace();
                        DialogUtil.closeRoundProcessDialog();
                        ToastUtil.showToast(context, e.toString());
                    }

                    @Override
                    public void onResponse(SuccessBean us) {

                        // A success value other than "1" leaves the list as it is and shows the
                        // server's message.
                        if (us.getSuccess().equals("1")) {
                            DialogUtil.closeRoundProcessDialog();
                            // Removes by the index taken when the image was tapped; the full
                            // refresh that follows rebinds the later cells and the add tile at
                            // their new positions.
                            mMyChannelItems.remove(position);
                            notifyDataSetChanged();
                        } else {
                            DialogUtil.closeRoundProcessDialog();
                            ToastUtil.showToast(context, us.getMessage());
                        }
                    }
                }

        );
    }

    public void startEditMode() {
        isEditMode = true;
        // Rebinds every cell so all delete badges appear at once.
        notifyDataSetChanged();
    }

    public void cancelEditMode() {
        isEditMode = false;
        // Rebinds every cell to hide the badges; taps then go back to the click listener.
        notifyDataSetChanged();
    }
    /**
     * 获取位移动画
     */
    private TranslateAnimation getTranslateAnimator(float targetX,
                                                    float targetY) {

        TranslateAnimation newAnimation=new TranslateAnimation(Animation.RELATIVE_TO_SELF,0, Animation.ABSOLUTE,targetX,Animation.RELATIVE_TO_SELF,0, Animation.ABSOLUTE,targetY);
        newAnimation.setDuration(ANIM_TIME);
        newAnimation.setFillAfter(true);

        return  newAnimation;

    }
    public void setOnMyChannelItemClickListener(
            OnMyChannelItemClickListener onMyChannelItemClickListener) {
        // Replaces any earlier listener; only one is kept.
        this.mChannelItemClickListener = onMyChannelItemClickListener;
    }
    /**
     * Receives taps on images outside edit mode and on the add tile; position is the adapter
     * position, which equals the image count for the add tile.
     */
    public interface OnMyChannelItemClickListener {
        /**
         * 点击我的频道的条目回调
         */
        void onItemClick(View v, int position);
    }
    /**
     * 头部的ViewHolder我的频道
     */
    class MyChannelHeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView tvBtnEdit;
        public MyChannelHeaderViewHolder(View itemView) {
            super(itemView);
            // The camera image is the only part of the tile with a click listener.
            tvBtnEdit = (ImageView) itemView.findViewById(R.id.iv_item_commodity_cameras);
        }
    }
    /**
     * 我的频道的ViewHolder
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {
        /**
         * Despite its name this is an image view; it shows the thumbnail and carries the click,
         * long-click and touch listeners.
         */
        private SimpleDraweeView textView;
        /**
         * Delete badge, shown only in edit mode.
         */
        private ImageView imgEdit;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = (SimpleDraweeView) itemView.findViewById(R.id.iv_item_publiched);
            imgEdit = (ImageView) itemView.findViewById(R.id.iv_item_delete);
        }

        @Override
        public void onItemSelected() {
            // Shakes the thumbnail while the cell is selected for dragging.
            Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
            textView.startAnimation(shake);
        }

        @Override
        public void onItemFinish() {
            // Stops the shake when the drag ends.
            textView.clearAnimation();
        }
    }

}
