/*
 * Lets the user enter the quantity, unit price and attribute choices for one item of a document,
 * then saves that line to the server. Start-up reads the extras and loads the item detail over
 * HTTP; setData and setChangeData then fill the form from that detail. Two text watchers keep the
 * box-count and base-quantity fields in step through the exchange rate, and computePrice keeps the
 * amount equal to quantity times price. The color and spec chip rows fill the fusrOne and fusrTwo
 * lists, which drive the stock and price refetches and, on save, the entries posted by addOrder.
 * Saving runs the price checks in onePrice and onpriceUnderPur, then the selection and quantity
 * checks in submit, and results from the unit and price pickers come back through EventBus.
 */
package com.lr.oms.ui.document;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lr.oms.R;
import com.lr.oms.api.DocumentAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.OrderSaveBean;
import com.lr.oms.bean.ProductDetailBean;
import com.lr.oms.bean.ResultBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UnitBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.data.StockeyActivity;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.PrtUtils;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.FlowLayout;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshScrollView;
import com.smart.library.util.Collections;
import com.smart.library.util.DeviceUtils;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.AlertDialog;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * TextWatchers fire synchronously inside setText, so most handlers below set the focus flags
 * before writing a field, and the order of those steps matters.
 */
@SuppressLint({"ValidFragment", "NewApi"})
public class InputNumActivity extends BaseActivity {
	private String itemId;
	private LinearLayout llSave;
	private UserBean userBean;
	private EmptyLayout emptyLayout;
	private LinearLayout llSpc,llColor,llAuxiliary,llClearOnePrice,llOnePrice,llAmount,llSelectPrice,llIsZp;
	private TextView tvOnePrice,tvHistoryPrice;
    private TextView tvSpc,tvColorName,tvAuxiliaryPacking,tvBg;
    private EditText tvAuxiliaryNum,tvNumNum,editOnePrice,editAmount,editRemark;
    private TextView tvAuxiliaryUnit,tvNumUnit,tvStockey;
    private LinearLayout llSaleType,llSaleCx;
    private TextView tvPriceBefore,tvPriceUnit,tvSuggestPrice,tvSuggestPriceName;
    private FlowLayout flSpc,flColor;
    private ImageView ivAuxiliaryMinut,ivAuxiliaryAdd,ivNumMinut,ivNumAdd,ivSelectColor,ivSelectSp;
    private ImageView ivIsZp;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    // These come from the goActivity extras. usr1 and usr2 are the attribute values sent with the
    // detail request; a gift toggle overwrites them with the current first selections. url keeps
    // the last price-refetch address.
    private String orgaid,usr1,usr2,fid,url;
	private TextView tvSeeColor,tvSeeSp;
	// These flags gate the two watchers. The box-count watcher converts only while isNumFocus is
	// false, and the base-quantity watcher only while isAulibrayFocus is false, so a value one
	// watcher writes into the other field is not converted back. With both true, programmatic
	// writes go through unconverted.
	private boolean isAulibrayFocus=true,isNumFocus=true;//是否是辅助，是否是数量
	private  TextView tvMin,tvClickStockey,tvClickPrice,tvIsZp;
	private TextView tvAmount,tvPrice,tvTitle;
	private TextView tvLastPrice;
	private RelativeLayout rlMoney;
	private View vColor;
	// dexchange is the exact exchange rate stored by setChangeData, used for decimal arithmetic.
	private double dexchange;
	// This flag also decides whether a price edit shows the clear button, and whether the save
	// click runs the price checks before submit.
	private boolean isPriceFocus;//价格是否获取焦点
	// This is true only while the exchange rate is whole and the last accepted box-count text had
	// no decimal point. It picks integer or decimal arithmetic in the watchers and in the plus and
	// minus buttons.
	private boolean isInt;
	// These record whether every chip of the color row or spec row is selected. They set the
	// select-all icon and the direction of the select-all toggle.
	private boolean isColorSelect=false,isSpSelect=false;
	// This is true when only one attribute row is in use: a single group, an empty spec group, or
	// an empty first group.
	private boolean isOnly=false;
	// iexchange is the exchange rate truncated to int, used only while isInt holds.
	private int iexchange;
	// These are the attribute groups from the detail. Index 0 fills the color row and index 1
	// fills the spec row.
	private List<ProductDetailBean.FUserDefInfoData> fUserDefInfoData=new ArrayList<ProductDetailBean.FUserDefInfoData>();
	// These are the live chip lists of the two rows, taken from the groups' child lists. Each
	// element's FSelected value, "1" or "0", is that chip's selected state.
	private List<ProductDetailBean.FChildrenData> fUserColorAll=new ArrayList<ProductDetailBean.FChildrenData>();
	private List<ProductDetailBean.FChildrenData> fUserSpAll=new ArrayList<ProductDetailBean.FChildrenData>();
	// These are separate lists holding the same element objects as the live lists at load time.
	// Single-choice handlers use them to refill one row after the other row is deselected.
	private List<ProductDetailBean.FChildrenData> defalutUserColorAll=new ArrayList<ProductDetailBean.FChildrenData>();
	private List<ProductDetailBean.FChildrenData> defalutUserSpAll=new ArrayList<ProductDetailBean.FChildrenData>();
	// These hold the values picked in the color row and in the spec row. They form the query for
	// the stock and price refetches and the entries posted on save.
	private List<ProductDetailBean.FChildrenData> fusrOne=new ArrayList<ProductDetailBean.FChildrenData>();
	private List<ProductDetailBean.FChildrenData> fusrTwo=new ArrayList<ProductDetailBean.FChildrenData>();
	// This records whether the color row holds FUsrDef1. When false, the two selection lists swap
	// places in requests and in the saved FUsrDef1 and FUsrDef2 fields.
	private boolean isColorFirst;
	// This is true when the first group came back empty, so only the spec row and fusrTwo count
	// for validation and saving.
	private boolean isOnlySp=false;
	private boolean isFromClassification;
	// This stays true until the gift switch is first toggled. After that, detail responses only
	// refresh values through setChangeData instead of rebuilding the chips in setData.
	private boolean isFirst=true;
	// isZp is "1" for a gift line and "0" for a sale line; the gift handler keeps _getpresend
	// equal to it for the detail request.
	private  String isZp="0";
	// This is a static flag read in onResume. When it is true, every selected color chip is
	// clicked again and the flag is reset.
	public static boolean updateData=false;
	private  String _getpresend="0";//是否赠品
	// price holds the last amount computed by computePrice.
	private double price;
	// onePrice holds the price parsed from the price field. It keeps its value across calls, so
	// text that fails to parse leaves the previous number in place.
	private double onePrice=0;
	// position is the list position from the extras, returned in the event that is posted after a
	// save.
	private int position;
	// The save click sets this so that the price checks end by calling submit. A rejected or
	// cancelled price check resets it to false.
	private boolean isNowSubmit=false;
	// These ids are given to generated chip views. The color pair and the spec pair are separate,
	// so each findViewById on a chip reaches the intended child.
	@IdRes int colorChipId=500;
	@IdRes int colorChipTextId=501;
	@IdRes int specChipId=503;
	@IdRes int specChipTextId=504;
	// These hold the last accepted text of each quantity field. A new value that exceeds the stock
	// or the purchase limit is rolled back to them.
	private String oldAulibrayNum = "";
	private String oldNumNum = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_input_num);
		initView();
	}

	// The title is chosen from the document-type code in fid; a code not listed here gets no
	// centre text. The right-hand title text serves as the save button, because llSave is
	// registered for clicks in initView.
	private void initTopView() {
		TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
		if (fid.equals("1211")||fid.equals("2221")) {
			TopUtil.setCenterText(this, getResources().getString(
					R.string.report_order_input_num_ding_title));
		} else if (fid.equals("2222")) {
			TopUtil.setCenterText(this, getResources().getString(
					R.string.report_order_input_num_xiao_title));
		} else if (fid.equals("1212")) {
			TopUtil.setCenterText(this, getResources().getString(
					R.string.report_order_input_num_jin_title));
		} else if (fid.equals("2224")||fid.equals("1214")) {
			TopUtil.setCenterText(this, getResources().getString(
					R.string.report_order_input_num_tui_title));
		} else if (fid.equals("3309")) {
			TopUtil.setCenterText(this, getResources().getString(
					R.string.report_order_input_num_diaobo_title));
		}
		TopUtil.setRightText(this, getResources().getString(
				R.string.data_customer_save));
	}

	// Packs the extras that initView reads back under the same keys; isZp is the gift flag string.
	public static void goActivity(Context mContext, String itemId,
			String orgaid, String usr1, String usr2, String fid, int position,
			boolean isFromClassification, String isZp) {
		Bundle bundle = new Bundle();
		bundle.putString("itemId", itemId);
		bundle.putString("orgaid", orgaid);
		bundle.putString("usr1", usr1);
		bundle.putString("usr2", usr2);
		bundle.putString("fid", fid);
		bundle.putInt("position", position);
		bundle.putString("isZp", isZp);
		bundle.putBoolean("isFromClassification", isFromClassification);
		IntentUtil.mStartActivityWithBundle(mContext, InputNumActivity.class,
				bundle);
	}

	private void initView() {
		// Registering first lets picker results reach onEventMainThread while this screen is open;
		// onDestroy unregisters.
		EventBus.getDefault().register(this);
		userBean = DataStorage.getLoginData(this);
		itemId = getIntent().getExtras().getString("itemId");
		orgaid = getIntent().getExtras().getString("orgaid");
		usr1 = getIntent().getExtras().getString("usr1");
		position = getIntent().getExtras().getInt("position");
		usr2 = getIntent().getExtras().getString("usr2");
		fid = getIntent().getExtras().getString("fid");
		isFromClassification = getIntent().getExtras().getBoolean(
				"isFromClassification");
		isZp = getIntent().getExtras().getString("isZp");
		initTopView();
		llSelectPrice=(LinearLayout)findViewById(R.id.ll_input_one_price_select);
		llIsZp=(LinearLayout)findViewById(R.id.ll_input_num_is_zp);
		llClearOnePrice=(LinearLayout)findViewById(R.id.ll_input_one_price_clear);
		llSave=(LinearLayout)findViewById(R.id.ll_titlev_more);
		emptyLayout = (EmptyLayout) findViewById(R.id.empty_input_num);
		// The empty layout covers the form until the first successful detail response hides it.
		emptyLayout.setVisibility(View.VISIBLE);
		mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scv_input_num_up);
		PrtUtils.setPullToRefreshScrollView(mPullToRefreshScrollView, false,
				true);
		llAuxiliary=(LinearLayout)findViewById(R.id.ll_input_num_auxiliary);
		ivAuxiliaryMinut=(ImageView)findViewById(R.id.iv_input_num_auxiliary_minus);
		ivAuxiliaryAdd=(ImageView)findViewById(R.id.iv_input_num_auxiliary_add);
		tvAuxiliaryNum=(EditText)findViewById(R.id.tv_input_num_auxiliary_num);
		tvAuxiliaryUnit=(TextView)findViewById(R.id.tv_input_num_auxiliary_unit);
		tvAuxiliaryPacking=(TextView)findViewById(R.id.tv_input_num_auxiliary_how_much);
		ivNumMinut=(ImageView)findViewById(R.id.iv_input_num_num_minus);
		ivNumAdd=(ImageView)findViewById(R.id.iv_input_num_num_add);
		tvNumNum=(EditText)findViewById(R.id.tv_input_num_num_center);
		tvBg=(TextView)findViewById(R.id.tv_input_num_num_center_bg);
        tvNumUnit=(TextView)findViewById(R.id.tv_input_num_num_unit);
        tvLastPrice=(TextView)findViewById(R.id.tv_input_num_last_sale_price);//上次交易价格
        tvClickStockey=(TextView)findViewById(R.id.tv_input_num_click_stockey);//库存
        tvClickPrice=(TextView)findViewById(R.id.tv_input_num_click_price);
        tvHistoryPrice=(TextView)findViewById(R.id.tv_input_num_history_price);//历史成交
        ivIsZp=(ImageView)findViewById(R.id.iv_input_num_is_zp);
        tvIsZp=(TextView)findViewById(R.id.tv_input_num_is_zp);
        editOnePrice=(EditText)findViewById(R.id.edit_input_num_one_price);
	    tvAmount=(TextView)findViewById(R.id.tv_input_num_amount);
	    tvOnePrice=(TextView)findViewById(R.id.tv_input_num_one_price);
	    editAmount=(EditText)findViewById(R.id.edit_input_num_amount);
	    editRemark=(EditText)findViewById(R.id.edit_input_num_remark);
        // setRawInputType only asks the keyboard for a number pad; it does not change which text
        // the field accepts.
        editOnePrice.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		editAmount.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		tvAuxiliaryNum.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		tvNumNum.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        llOnePrice=(LinearLayout)findViewById(R.id.ll_input_num_one_price);
        llAmount=(LinearLayout)findViewById(R.id.ll_input_num_amount);
        tvMin=(TextView)findViewById(R.id.tv_product_detail_price_min);
        tvStockey=(TextView)findViewById(R.id.tv_input_num_stockey);
        rlMoney=(RelativeLayout)findViewById(R.id.rl_input_num_money);
        tvTitle=(TextView)findViewById(R.id.tv_input_num_title);
        tvPrice=(TextView)findViewById(R.id.tv_input_num_price);//最小销售单位的单价，货币类的单价
        tvPriceUnit=(TextView)findViewById(R.id.tv_input_num_price_unit);
        tvPriceBefore=(TextView)findViewById(R.id.tv_input_num_price_before);
        tvSuggestPrice=(TextView)findViewById(R.id.tv_input_num_sales_price);//建议售价
        tvSuggestPriceName=(TextView)findViewById(R.id.tv_product_detail_sales_price_title);//建议售价
        llSaleType=(LinearLayout)findViewById(R.id.ll_input_num_sales_type);
        llSaleCx=(LinearLayout)findViewById(R.id.ll_input_num_sales_type_main);
        vColor=findViewById(R.id.v_input_num_color);
        ivSelectColor=(ImageView)findViewById(R.id.iv_input_num_select_color);
        ivSelectSp=(ImageView)findViewById(R.id.iv_input_num_select_guige);
        tvSeeColor=(TextView)findViewById(R.id.tv_input_num_see_all_color);
        tvSeeSp=(TextView)findViewById(R.id.tv_input_num_see_all_sp);
        llSpc=(LinearLayout)findViewById(R.id.ll_input_num_spc);
        llSpc.setVisibility(View.GONE);
        tvSpc=(TextView)findViewById(R.id.tv_input_num_spc);
        flSpc=(FlowLayout)findViewById(R.id.fl_input_num_spc);
        llColor=(LinearLayout)findViewById(R.id.ll_input_num_color);
        llColor.setVisibility(View.GONE);
        tvColorName=(TextView)findViewById(R.id.tv_input_num_color);
        flColor=(FlowLayout)findViewById(R.id.fl_input_num_color);
		// _getpresend is set here, before getProductDetail, because the first detail request
		// carries it.
		if (isZp.equals("1")) {
			ivIsZp.setBackgroundResource(R.drawable.iv_login_remember);
			_getpresend = "1";
		} else {
			ivIsZp.setBackgroundResource(R.drawable.iv_login_not_remember);
			_getpresend = "0";
		}
		getProductDetail();
		// The overlay sits over a locked base-quantity field and answers a tap with a toast.
		tvBg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ToastUtil.showToast(InputNumActivity.this, getResources().getString(R.string.toast_not_sale));
			}
		});
        //一次价格编辑
        editOnePrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus shows the clear button when a price is present. Losing focus runs
				// the price checks, and on a save in progress those checks can lead on to submit.
				if (hasFocus) {
					isPriceFocus=true;
					if (!editOnePrice.getText().toString().equals("")) {//如果编辑了一次价格就显示出双叉
						llClearOnePrice.setVisibility(View.VISIBLE);
					}
				}else {
					onePrice();//失去焦点后判断是否低于最低销售价
					llClearOnePrice.setVisibility(View.GONE);
					isPriceFocus=false;
				}
			}
		});
        //辅助箱数编辑
        tvAuxiliaryNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focusing the box-count field lets its watcher convert and blocks the
				// base-quantity watcher. Losing focus reverses both flags.
				if (hasFocus) {
					isAulibrayFocus=true;
					isNumFocus=false;
				}else {
					isAulibrayFocus=false;
					isNumFocus=true;
				}
			}
		});
        //数量编辑
        tvNumNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// This is the same scheme for the base-quantity field, so whichever field was left
				// last is treated as the one not being edited.
				if (hasFocus) {
					isNumFocus=true;
					isAulibrayFocus=false;
				}else {
					isNumFocus=false;
					isAulibrayFocus=true;
				}
			}
		});

        tvAuxiliaryNum.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The conversion runs only while the box-count field is the one being edited.
				// Empty text clears both the base quantity and the amount.
				if (!isNumFocus) {
					if (s.toString().equals("")) {
						tvNumNum.setText("");
						editAmount.setText("");
					}else {
						// Stock check: with FDisZeroStock 1, the box count times the exchange must
						// not exceed FStockQty. For example, 3 boxes × 12 = 36 against a stock of
						// 30 is rejected.
						if(productDetailData.getFDisZeroStock()==1){//不允许零库存销售时校验库存
							if(Double.parseDouble(s.toString())*productDetailData.getFExchange()>productDetailData.getFStockQty()){
								ToastUtil.showToast(InputNumActivity.this, getResources().getString(R.string.toast_stockey_not_much));
								// isNumFocus is raised around the rollback so that the setText
								// call re-entering this watcher does nothing, then lowered again.
								isNumFocus=true;
								tvAuxiliaryNum.setText(oldAulibrayNum);
								setFocusLocation(tvAuxiliaryNum);
								isNumFocus=false;
							}else {
								// Purchase-limit check, comparing the same base quantity with
								// FLimitBuyQty.
								if(Double.parseDouble(s.toString())*productDetailData.getFExchange()>productDetailData.getFLimitBuyQty()){
									ToastUtil.showToast(InputNumActivity.this, productDetailData.getFLimitBuyQtyDesc());
									// clearFocus makes the focus listener set isNumFocus, so this
									// watcher ignores the rollback write; requestFocus restores
									// the flags for further typing.
									tvAuxiliaryNum.clearFocus();
									tvAuxiliaryNum.setText(oldAulibrayNum);
									tvAuxiliaryNum.requestFocus();
									setFocusLocation(tvAuxiliaryNum);
								}else {
									// An accepted value is remembered, then converted. With a
									// whole exchange and no decimal point, 3 boxes × iexchange 12
									// writes 36; otherwise Collections.mul with dexchange is used,
									// so 1.5 × 12 gives 18.0. isChangePrice picks the tier before
									// computePrice uses its price.
									oldAulibrayNum=s.toString();
									setIsInt(oldAulibrayNum);
									if (isInt) {
										int tempInt=Integer.parseInt(oldAulibrayNum)*iexchange;
										isChangePrice(tempInt);
										// The base-quantity watcher skips this write because
										// isAulibrayFocus is true while the box count is being
										// edited.
										tvNumNum.setText(""+tempInt);
									}else {
										double tempDouble=Collections.mul(Double.parseDouble(oldAulibrayNum),dexchange);
										isChangePrice(tempDouble);
										tvNumNum.setText(""+tempDouble);
									}
									oldNumNum=tvNumNum.getText().toString();
									computePrice();
								}
							}
						}else {
							// Without the zero-stock rule only the purchase limit is checked, with
							// the same rollback and conversion as above.
							if(Double.parseDouble(s.toString())*productDetailData.getFExchange()>productDetailData.getFLimitBuyQty()){
								ToastUtil.showToast(InputNumActivity.this, productDetailData.getFLimitBuyQtyDesc());
								tvAuxiliaryNum.clearFocus();
								tvAuxiliaryNum.setText(oldAulibrayNum);
								tvAuxiliaryNum.requestFocus();
								setFocusLocation(tvAuxiliaryNum);
							}else {
								oldAulibrayNum=s.toString();
								setIsInt(oldAulibrayNum);
								if (isInt) {
									int tempInt=Integer.parseInt(oldAulibrayNum)*iexchange;
									isChangePrice(tempInt);
									tvNumNum.setText(""+tempInt);
								}else {
									double tempDouble=Collections.mul(Double.parseDouble(oldAulibrayNum),dexchange);
									isChangePrice(tempDouble);
									tvNumNum.setText(""+tempDouble);
								}
								oldNumNum=tvNumNum.getText().toString();
								computePrice();
							}
						}
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
        
        tvNumNum.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// This conversion runs only while the base quantity is being edited. It mirrors
				// the box-count watcher but compares the typed quantity directly with the stock
				// and the limit.
				if (!isAulibrayFocus) {
					if (s.toString().equals("")) {
						tvAuxiliaryNum.setText("");
						editAmount.setText("");
					}else {
						if(productDetailData.getFDisZeroStock()==1){//不允许零库存销售时校验库存
							if(Double.parseDouble(s.toString())>productDetailData.getFStockQty()){
								ToastUtil.showToast(InputNumActivity.this, getResources().getString(R.string.toast_stockey_not_much));
								// isAulibrayFocus is raised around the rollback so that the
								// re-entrant call to this watcher does nothing.
								isAulibrayFocus=true;
								tvNumNum.setText(oldNumNum);
								setFocusLocation(tvNumNum);
								isAulibrayFocus=false;
							}else {
								if(Double.parseDouble(s.toString())>productDetailData.getFLimitBuyQty()){
									ToastUtil.showToast(InputNumActivity.this, productDetailData.getFLimitBuyQtyDesc());
									tvNumNum.clearFocus();
									tvNumNum.setText(oldNumNum);
									tvNumNum.requestFocus();
									setFocusLocation(tvNumNum);
								}else {
									// The tier price is set first, then the box count is the whole
									// part of quantity divided by exchange. For example, 30 with
									// exchange 12 gives 2, and any quantity under 12 gives 0,
									// which is shown as an empty box count.
									isChangePrice(Double.parseDouble(s.toString()));
									if((int)(Double.parseDouble(s.toString())/productDetailData.getFExchange())==0){
										tvAuxiliaryNum.setText("");
									}else {
										tvAuxiliaryNum.setText(""+(int)(Double.parseDouble(s.toString())/productDetailData.getFExchange()));
									}
									// The box-count watcher ignores these writes because
									// isNumFocus is true while this field is edited.
									oldAulibrayNum=tvAuxiliaryNum.getText().toString();
									oldNumNum=s.toString();
									computePrice();
								}
							}
						}else {
							if(Double.parseDouble(s.toString())>productDetailData.getFLimitBuyQty()){
								ToastUtil.showToast(InputNumActivity.this, productDetailData.getFLimitBuyQtyDesc());
								tvNumNum.clearFocus();
								tvNumNum.setText(oldNumNum);
								tvNumNum.requestFocus();
								setFocusLocation(tvNumNum);
							}else {
								isChangePrice(Double.parseDouble(s.toString()));
								if((int)(Double.parseDouble(s.toString())/productDetailData.getFExchange())==0){
									tvAuxiliaryNum.setText("");
								}else {
									tvAuxiliaryNum.setText(""+(int)(Double.parseDouble(s.toString())/productDetailData.getFExchange()));
								}
								oldAulibrayNum=tvAuxiliaryNum.getText().toString();
								oldNumNum=s.toString();
								computePrice();
							}
						}
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
        
        
        editOnePrice.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// An empty price sets FPrice to 0 without recomputing the amount. A number becomes
				// FPrice and recomputes the amount. Writes from setChangeData and from the price
				// picker pass through here too.
				if (s.toString().equals("")) {
					llClearOnePrice.setVisibility(View.GONE);
					productDetailData.setFPrice(0.0);
				}else {
					if(isPriceFocus){
						llClearOnePrice.setVisibility(View.VISIBLE);
					}
					productDetailData.setFPrice(Double.parseDouble(s.toString()));
					computePrice();
				}
			}
		});
        
        // Each remaining button is handled in onClick, which switches on the view id.
        ivAuxiliaryAdd.setOnClickListener(this);
        ivAuxiliaryMinut.setOnClickListener(this);
        ivNumAdd.setOnClickListener(this);
        ivNumMinut.setOnClickListener(this);
        tvAuxiliaryPacking.setOnClickListener(this);
        ivSelectColor.setOnClickListener(this);
        ivSelectSp.setOnClickListener(this);
        tvSeeColor.setOnClickListener(this);
        tvSeeSp.setOnClickListener(this);
        tvClickPrice.setOnClickListener(this);
        tvClickStockey.setOnClickListener(this);
        tvHistoryPrice.setOnClickListener(this);
        ivIsZp.setOnClickListener(this);
        tvIsZp.setOnClickListener(this);
        llSave.setOnClickListener(this);
        llClearOnePrice.setOnClickListener(this);
        llSelectPrice.setOnClickListener(this);
    }
	
	/*--------------------------------------------网络请求-----------------------------------------------------*/

	private ProductDetailBean.ProductDetailData productDetailData;
    //获取商品详情
 	public void getProductDetail() {
 		// Loads the full detail for the item with the current attribute values and gift flag. The
 		// first response builds the whole form through setData; responses after a gift toggle only
 		// refresh values through setChangeData.
 		userBean = DataStorage.getLoginData(this);
 		String url = userBean.getHttpUrl()
 				+ DocumentAPI.getInputNum(userBean.getYdhid(), orgaid,itemId,usr1,usr2,fid,userBean.getHttpUrl(),userBean.getResult(),_getpresend);
 		Log.e("产品详情",url);
 		OkHttpClientManager
 				.getAsyn(
 						url,
 						new OkHttpClientManager.ResultCallback<ProductDetailBean>() {
 							@Override
 							public void onResponse(ProductDetailBean result) {
 								Log.e("result", result.toString());
 								// A success value of "1" with a null result shows the no-data
 								// state. Any other success value only toasts the message and keeps
 								// the form as it is.
 								if (result.getSuccess().equals("1")) {
 									emptyLayout.setVisibility(View.GONE);
 									productDetailData = result.getResult();
 									if (productDetailData!=null) {
 										if (isFirst) {
 											setData();
										}else {
											setChangeData(productDetailData);
										}
									}else {
										emptyLayout.setErrorType(EmptyLayout.NODATA);
										emptyLayout.setVisibility(View.VISIBLE);
									}
 								} else {
									ToastUtil.showToast(InputNumActivity.this,
											result.getMessage());
								}
 							}

							@Override
							public void onError(Request request, Exception e) {
								// A network failure leaves the error state over the form.
								emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
 								emptyLayout.setVisibility(View.VISIBLE);
 								Log.e("result", e+"");
							}
 						});
 	}
     
	//根据建议售价，当改变数量时价格自动变换
    private void isChangePrice(double num){
    	// Tiers use a half-open range, FMinQty ≤ num < FMaxQty, so with tiers 0–10 and 10–50 a
    	// quantity of 10 picks the second. Every tier is checked, so with overlapping ranges the
    	// last match wins. Only FPrice and the price labels change; the price field text stays as
    	// it is, and a null tier list changes nothing.
    	if (productDetailData.getFPriceDistance()!=null) {
       		int size1=productDetailData.getFPriceDistance().size();
       		for(int i=0;i<size1;i++){
       			 if (productDetailData.getFPriceDistance().get(i).getFMinQty()<=num&&num<productDetailData.getFPriceDistance().get(i).getFMaxQty()) {
       				 tvPrice.setText(productDetailData.getFPriceDistance().get(i).getFPriceDesc());
       				 tvPriceUnit.setText(productDetailData.getFPriceDistance().get(i).getFPriceUnit());
       				 productDetailData.setFPrice(productDetailData.getFPriceDistance().get(i).getFPrice());
       			 }
			}
			
      	}
    }
    
    private void computePrice(){
    	// The amount is base quantity × price. With FUseAuxPriceCacu 1 the price is per box and is
    	// divided by the exchange, so 24 units at 36 per box of 12 give 24 × 3 = 72. An empty
    	// quantity leaves the amount field unchanged.
    	if(!tvNumNum.getText().toString().equals("")){
			if(productDetailData.getFUseAuxPriceCacu()==1){
				price=Collections.mul(Double.parseDouble(tvNumNum.getText().toString()), productDetailData.getFPrice()/productDetailData.getFExchange());
			}else {
				price=Collections.mul(Double.parseDouble(tvNumNum.getText().toString()), productDetailData.getFPrice());
			}
			editAmount.setText(price+"");
		}
    }
    //设置数据
    private void setData() {
    	// First-load setup: the base quantity is locked when FDisEditBaseUnit is "1", the
    	// attribute rows are built, and setChangeData then fills the values.
    	if (productDetailData.getFDisEditBaseUnit().equals("1")) {
    		tvNumNum.setEnabled(false);
			tvBg.setVisibility(View.VISIBLE);//如果是不允许输入数量，显示蒙板
		}else {
			tvNumNum.setEnabled(true);
			tvBg.setVisibility(View.GONE);
    	}
    	// With no attribute groups the attribute section is hidden. One group fills only the color
    	// row; two or more fill color from index 0 and spec from index 1.
    	if (productDetailData.getFUsrDefInfo()==null||productDetailData.getFUsrDefInfo().size()==0) {
			vColor.setVisibility(View.GONE);
		}else {
			vColor.setVisibility(View.VISIBLE);
			fUserDefInfoData=productDetailData.getFUsrDefInfo();
			int infoSize=fUserDefInfoData.size();
			// With a single group, isColorFirst follows whether that group is FUsrDef1. An
			// FDistPrice of "1" means single choice: it hides the select-all icon and is passed to
			// the chip handlers.
			if (infoSize==1) {
				isOnly=true;
				isOnlySp=false;
				fUserColorAll=fUserDefInfoData.get(0).getFChildrenList();
				defalutUserColorAll=new ArrayList<ProductDetailBean.FChildrenData>(fUserDefInfoData.get(0).getFChildrenList());
				if (fUserColorAll.size()!=0) {
					llColor.setVisibility(View.VISIBLE);
					if (fUserDefInfoData.get(0).getFName().equals("FUsrDef1")) {
						isColorFirst=true;
					}else {
						isColorFirst=false;
					}
					tvColorName.setText(fUserDefInfoData.get(0).getFCaption()+"：");
					String FDistPrice=fUserDefInfoData.get(0).getFDistPrice();
					if (FDistPrice.equals("1")) {
						ivSelectColor.setVisibility(View.GONE);
					}else {
						ivSelectColor.setVisibility(View.VISIBLE);
					}
					createView(FDistPrice);
				}else {
					llColor.setVisibility(View.GONE);
				}
			}else {
				// With two or more groups, the color row is prepared here and the spec row below.
				isOnly=false;
				defalutUserColorAll=new ArrayList<ProductDetailBean.FChildrenData>(fUserDefInfoData.get(0).getFChildrenList());
				fUserColorAll=fUserDefInfoData.get(0).getFChildrenList();
				if (fUserColorAll.size()!=0) {
					tvSeeSp.setVisibility(View.GONE);
					llColor.setVisibility(View.VISIBLE);
					tvColorName.setText(fUserDefInfoData.get(0).getFCaption()+"：");
					String FDistPrice=fUserDefInfoData.get(0).getFDistPrice();
					if (fUserDefInfoData.get(0).getFName().equals("FUsrDef1")) {
						isColorFirst=true;
					}else {
						isColorFirst=false;
					}
					if (FDistPrice.equals("1")) {
						ivSelectColor.setVisibility(View.GONE);
					}else {
						ivSelectColor.setVisibility(View.VISIBLE);
					}
					createView(FDistPrice);
				}else {
					// An empty first group leaves only the spec row. isOnlySp makes isSelectUsr
					// and getAddOrderData use fusrTwo alone.
					isOnlySp=true;
					isOnly=true;
					tvSeeSp.setVisibility(View.VISIBLE);
					llColor.setVisibility(View.GONE);
					
				}
				// The spec group's FName overrides isColorFirst: if the spec group is FUsrDef1,
				// the color row counts as FUsrDef2.
				fUserSpAll=fUserDefInfoData.get(1).getFChildrenList();
				defalutUserSpAll=new ArrayList<ProductDetailBean.FChildrenData>(fUserSpAll);
				if (fUserSpAll.size()!=0) {
					llSpc.setVisibility(View.VISIBLE);
					tvSpc.setText(fUserDefInfoData.get(1).getFCaption()+"：");
					String FDistPriceTwo=fUserDefInfoData.get(1).getFDistPrice();
					if(fUserDefInfoData.get(1).getFName().equals("FUsrDef1")){
						isColorFirst=false;
					}else {
						isColorFirst=true;
					}
					if (FDistPriceTwo.equals("1")) {
						ivSelectSp.setVisibility(View.GONE);
					}else {
						ivSelectSp.setVisibility(View.VISIBLE);
					}
					createGuiView(FDistPriceTwo);
				}else {
					// An empty spec group falls back to one-row mode with the color row.
					isOnly=true;
					llSpc.setVisibility(View.GONE);
				}
			}
		}
        setChangeData(productDetailData);
    }
    
    private void setIsInt(String num){
    	int i=(int)(Double.parseDouble(num)*10000);
    	// Here isInt can only become false. It stays true only if it already was (a whole
    	// exchange) and the text has no decimal point, so "3" keeps it and "1.5" clears it until
    	// setChangeData runs again.
    	if (isInt&&!num.contains(".")) {
        	isInt=true;
		}else {
			isInt=false;
		}
    }
    //重新设置属性数据
    private void setChangeData(ProductDetailBean.ProductDetailData newData){
    	// The whole-exchange test works to four decimals. 12.0 gives 120000, remainder 0, so isInt
    	// is true; 2.5 gives 25000, remainder 5000, so decimal arithmetic is used. Both branches
    	// store the truncated and the exact rate.
    	int temp=(int)(newData.getFExchange()*10000);
		if (temp%10000==0) {
			isInt=true;
			iexchange=(int) newData.getFExchange();
			dexchange=newData.getFExchange();
		}else {
			isInt=false;
			iexchange=(int) newData.getFExchange();
			dexchange=newData.getFExchange();
		}
		editRemark.setText(newData.getFWqMemo());
		tvLastPrice.setText(newData.getFWqPriceDesc());
		// The amount field is display-only; computePrice and the gift and price rules below fill
		// it.
		editAmount.setEnabled(false);
		tvTitle.setText(newData.getFName());
		tvPriceUnit.setText(newData.getFPriceUnit());
		// Adds the strike-through flag to the label's paint while keeping its other flags.
		tvPriceBefore.getPaint().setFlags(tvPriceBefore.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		//占用数
		if (newData.getFStockDesc().equals("")) {
			tvStockey.setVisibility(View.GONE);
		}else {
			tvStockey.setVisibility(View.VISIBLE);
			tvStockey.setText(newData.getFStockDesc());
		}
		//建议售价
		if (newData.getFMarketPriceDesc().equals("")) {
			tvSuggestPrice.setVisibility(View.GONE);
			tvSuggestPriceName.setVisibility(View.GONE);
		}else {
			tvSuggestPriceName.setVisibility(View.VISIBLE);
			tvSuggestPrice.setVisibility(View.VISIBLE);
			tvSuggestPrice.setText(getResources().getString(R.string.report_order_money_unit)+newData.getFMarketPriceDesc());
		}
		//是否赠品
		//如果是调拨单不显示是否赠品
		if (fid.equals("3309")) {
			llIsZp.setVisibility(View.GONE);
			llOnePrice.setVisibility(View.GONE);
			llAmount.setVisibility(View.GONE);
			tvHistoryPrice.setVisibility(View.GONE);
		}else {
			tvHistoryPrice.setVisibility(View.VISIBLE);
			llOnePrice.setVisibility(View.VISIBLE);
			llAmount.setVisibility(View.VISIBLE);
			if (newData.getFWqZpButtonVisible().equals("1")) {
	        	llIsZp.setVisibility(View.VISIBLE);
			}else {
				llIsZp.setVisibility(View.GONE);
			}
		}
		// Order matters here. For a gift line, clearing the price text runs its watcher, which
		// zeroes FPrice, and the amount is then forced to 0.00. For a sale line, writing the price
		// text runs the watcher (FPrice, then computePrice), and FBuyAmount then replaces the
		// computed amount.
		if (isZp.equals("1")) {//1为赠品，0为销售
			editOnePrice.setEnabled(false);
			editOnePrice.setText("");
    		editAmount.setText("0.00");
    		productDetailData.setFPrice(0.0);
		}else {
			editOnePrice.setText(newData.getFPrice()+"");//一次价格
    		editAmount.setText(newData.getFBuyAmount());//汇总
    		// FWqEditPrice "0" makes the price read-only for a sale line.
    		if (newData.getFWqEditPrice().equals("0")) {
    			editOnePrice.setEnabled(false);
			}else {
				editOnePrice.setEnabled(true);
			}
		}
		if (fid.equals("2222")||fid.equals("2221")||fid.equals("2224")) {//销售类单据且非赠品时才显示选择价格
			if (isZp.equals("1")) {
				llSelectPrice.setVisibility(View.GONE);
			}else {
				llSelectPrice.setVisibility(View.VISIBLE);
			}
		}else {
			llSelectPrice.setVisibility(View.GONE);
		}
		// A null promotion list hides the promotion block; otherwise the rows are rebuilt from it.
		if (newData.getFCxInfoList()==null) {
			llSaleCx.setVisibility(View.GONE);
		}else {
			llSaleCx.setVisibility(View.VISIBLE);
			createCxView(newData.getFCxInfoList());
		}
		// FUseAuxUnitInput "0" hides the box-count row; otherwise it is filled with the box count,
		// the box unit and the exchange label.
		if (newData.getFUseAuxUnitInput().equals("0")) {
			llAuxiliary.setVisibility(View.GONE);
		}else {//是否需要换算
			tvAuxiliaryPacking.getPaint().setFlags(tvAuxiliaryPacking.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			llAuxiliary.setVisibility(View.VISIBLE);
			if (newData.getFBuyAuxQty().equals("")) {
				tvAuxiliaryNum.setText("");
			}else {
				tvAuxiliaryNum.setText(""+newData.getFBuyAuxQty());
			}
			tvAuxiliaryUnit.setText(newData.getFBuyAuxUnit());
			tvAuxiliaryPacking.setText(getResources().getString(R.string.report_order_input_num_packey)+newData.getFExchange());
		}
		// The base quantity is written last. Whether a watcher converts it depends on the flags at
		// this moment: both start true, and getNewProductDetail sets both true before calling
		// here.
		tvNumNum.setText(newData.getFBuyQty());//数量
		tvNumUnit.setText(newData.getFUnitName());//单位名称
	}

    // Builds one chip per entry of fUserColorAll, with the list index as its tag, and adds
    // pre-selected entries to fusrOne. fusrOne is not cleared here, so callers that rebuild the
    // row clear it first. Margins are set in pixels.
    private void createView(final String FDistPrice){
    	flColor.removeAllViews();
		final int size=fUserColorAll.size();
		for(int i=0;i<size;i++){
			final LinearLayout llName=new LinearLayout(this);
			// All chips share colorChipId and colorChipTextId; each lookup starts from one chip's own view, so the
			// shared id still finds that chip's parts.
			llName.setId(colorChipId);
			llName.setTag(i);
			TextView tvName=new TextView(this);
			tvName.setId(colorChipTextId);
			tvName.setText(fUserColorAll.get(i).getFValue());
			tvName.setTextSize(14);
			if (fUserColorAll.get(i).getFSelected().equals("1")) {
				tvName.setTextColor(getResources().getColor(R.color.white));
				llName.setBackgroundResource(R.drawable.shape_login_submit_orange_color);
				fusrOne.add(fUserColorAll.get(i));
			}else {
				tvName.setTextColor(getResources().getColor(R.color.defalute_text_color));
				llName.setBackgroundResource(R.drawable.shape_login_defalute_grey_color);
			}
			LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp1.gravity=Gravity.CENTER;
			lp1.leftMargin=42;
			lp1.topMargin=14;
			lp1.rightMargin=42;
			lp1.bottomMargin=14;
			llName.addView(tvName,lp1);
			FlowLayout.LayoutParams lp2=new FlowLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp2.leftMargin=40;
			lp2.bottomMargin=20;
			flColor.addView(llName,lp2);
			llName.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (!FDistPrice.equals("1")) {//如果可以选择多个
						
						// In multi-choice mode, selecting adds the value to fusrOne and refreshes
						// stock, which also empties both quantity fields. When no chip is left
						// unselected, the select-all icon turns on.
						if (fUserColorAll.get((Integer) llName.getTag()).getFSelected().equals("0")) {
							fusrOne.add(fUserColorAll.get((Integer) llName.getTag()));
							getStockty();
							flColor.getChildAt((Integer) llName.getTag()).findViewById(colorChipId).setBackgroundResource(R.drawable.shape_login_submit_orange_color);
							((TextView)flColor.getChildAt((Integer) llName.getTag()).findViewById(colorChipTextId)).setTextColor(getResources().getColor(R.color.white));
							fUserColorAll.get((Integer) llName.getTag()).setFSelected("1");
							boolean isAllSelect=true;
							int sizeAll=fUserColorAll.size();
							for(int i=0;i<sizeAll;i++){
								if (fUserColorAll.get(i).getFSelected().equals("0")) {
									isAllSelect=false;
									break;
								}
							}
							if (isAllSelect) {
								isColorSelect=true;
			  					ivSelectColor.setBackgroundResource(R.drawable.iv_product_detail_select_all);
							}
						}else {
							// Deselecting removes the first fusrOne entry with the same value,
							// refreshes stock and turns select-all off.
							int size1=fusrOne.size();
							for(int i=0;i<size1;i++){
								if (fusrOne.get(i).getFValue().equals(fUserColorAll.get((Integer) llName.getTag()).getFValue())) {
									fusrOne.remove(i);
									break;
								}
							}
							getStockty();
							flColor.getChildAt((Integer) llName.getTag()).findViewById(colorChipId).setBackgroundResource(R.drawable.shape_login_defalute_grey_color);
							((TextView)flColor.getChildAt((Integer) llName.getTag()).findViewById(colorChipTextId)).setTextColor(getResources().getColor(R.color.defalute_text_color));
							fUserColorAll.get((Integer) llName.getTag()).setFSelected("0");
							isColorSelect=false;
		  					ivSelectColor.setBackgroundResource(R.drawable.iv_product_detail_no_select_all);
						}
					}else {//如果只能单选
						// Single choice: fusrOne holds just the clicked value when it becomes
						// selected, and the price data is fetched again for it.
						fusrOne.clear();
						// fusrOne is filled before getNewProductDetail because the request URL is
						// built from it at the time of the call.
						if (fUserColorAll.get((Integer) llName.getTag()).getFSelected().equals("0")) {
							fusrOne.add(fUserColorAll.get((Integer) llName.getTag()));
						}
						getNewProductDetail();
						// On selecting, every chip turns grey, only this one is marked, and setAll
						// records the same choice in the default list.
						if (fUserColorAll.get((Integer) llName.getTag()).getFSelected().equals("0")) {
							for(int i=0;i<size;i++){
								flColor.getChildAt(i).findViewById(colorChipId).setBackgroundResource(R.drawable.shape_login_defalute_grey_color);
								((TextView)flColor.getChildAt(i).findViewById(colorChipTextId)).setTextColor(getResources().getColor(R.color.defalute_text_color));
								fUserColorAll.get(i).setFSelected("0");
							}
							fUserColorAll.get((Integer) llName.getTag()).setFSelected("1");
							flColor.getChildAt((Integer) llName.getTag()).findViewById(colorChipId).setBackgroundResource(R.drawable.shape_login_submit_orange_color);
							((TextView)flColor.getChildAt((Integer) llName.getTag()).findViewById(colorChipTextId)).setTextColor(getResources().getColor(R.color.white));
							setAll( fUserColorAll.get((Integer) llName.getTag()).getFValue(),true,true);
						}else {
							// On deselecting, the spec row is refilled from its defaults, its
							// selections are dropped, and the row is rebuilt with this row's
							// FDistPrice.
							fUserColorAll.get((Integer) llName.getTag()).setFSelected("0");
							flColor.getChildAt((Integer) llName.getTag()).findViewById(colorChipId).setBackgroundResource(R.drawable.shape_login_defalute_grey_color);
							((TextView)flColor.getChildAt((Integer) llName.getTag()).findViewById(colorChipTextId)).setTextColor(getResources().getColor(R.color.defalute_text_color));
							setAll( fUserColorAll.get((Integer) llName.getTag()).getFValue(), true, false);
							fUserSpAll.clear();
							fUserSpAll.addAll(defalutUserSpAll);
							fusrTwo.clear();
							createGuiView(FDistPrice);
						}
					}
				}
			});
		}
    }
    
    // Same chip scheme as createView, for the second row, with fusrTwo and ids specChipId and specChipTextId.
    private void createGuiView(final String FDistPrice){
    	flSpc.removeAllViews();
		final int size=fUserSpAll.size();
		for(int i=0;i<size;i++){
			final LinearLayout llName=new LinearLayout(this);
			llName.setId(specChipId);
			llName.setTag(i);
			TextView tvName=new TextView(this);
			tvName.setId(specChipTextId);
			tvName.setText(fUserSpAll.get(i).getFValue());
			tvName.setTextSize(14);
			if (fUserSpAll.get(i).getFSelected().equals("1")) {
				fusrTwo.add(fUserSpAll.get(i));
				tvName.setTextColor(getResources().getColor(R.color.white));
				llName.setBackgroundResource(R.drawable.shape_login_submit_orange_color);
			}else {
				tvName.setTextColor(getResources().getColor(R.color.defalute_text_color));
				llName.setBackgroundResource(R.drawable.shape_login_defalute_grey_color);
			}
			LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp1.gravity=Gravity.CENTER;
			lp1.leftMargin=42;
			lp1.topMargin=14;
			lp1.rightMargin=42;
			lp1.bottomMargin=14;
			llName.addView(tvName,lp1);
			FlowLayout.LayoutParams lp2=new FlowLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp2.leftMargin=40;
			lp2.bottomMargin=40;
			flSpc.addView(llName,lp2);
			llName.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Multi-choice here mirrors the color row, using fusrTwo and isSpSelect.
					if (!FDistPrice.equals("1")) {
						
						if (fUserSpAll.get((Integer) llName.getTag()).getFSelected().equals("0")) {
							fusrTwo.add(fUserSpAll.get((Integer) llName.getTag()));
							getStockty();
							flSpc.getChildAt((Integer) llName.getTag()).findViewById(specChipId).setBackgroundResource(R.drawable.shape_login_defalute_orange_color);
							((TextView)flSpc.getChildAt((Integer) llName.getTag()).findViewById(specChipTextId)).setTextColor(getResources().getColor(R.color.white));
							fUserSpAll.get((Integer) llName.getTag()).setFSelected("1");
							
							boolean isAllSelect=true;
							int sizeAll=fUserSpAll.size();
							for(int i=0;i<sizeAll;i++){
								if (fUserSpAll.get(i).getFSelected().equals("0")) {
									isAllSelect=false;
									break;
								}
							}
							if (isAllSelect) {
								isSpSelect=true;
			  					ivSelectSp.setBackgroundResource(R.drawable.iv_product_detail_select_all);
							}
						}else {
							int size1=fusrTwo.size();
							for(int i=0;i<size1;i++){
								if (fusrTwo.get(i).getFValue().equals(fUserSpAll.get((Integer) llName.getTag()).getFValue())) {
									fusrTwo.remove(i);
									break;
								}
							}
							getStockty();
							flSpc.getChildAt((Integer) llName.getTag()).findViewById(specChipId).setBackgroundResource(R.drawable.shape_login_defalute_grey_color);
							((TextView)flSpc.getChildAt((Integer) llName.getTag()).findViewById(specChipTextId)).setTextColor(getResources().getColor(R.color.defalute_text_color));
							fUserSpAll.get((Integer) llName.getTag()).setFSelected("0");
							isSpSelect=false;
		  					ivSelectSp.setBackgroundResource(R.drawable.iv_product_detail_no_select_all);
						}
					}else{
						fusrTwo.clear();
						if (fUserSpAll.get((Integer) llName.getTag()).getFSelected().equals("0")) {
							fusrTwo.add(fUserSpAll.get((Integer) llName.getTag()));
						}
						// Here the selected case comes first. Deselecting refills and rebuilds the
						// color row with this row's FDistPrice and clears fusrOne; selecting greys
						// every spec chip and marks only this one.
						getNewProductDetail();
						if (fUserSpAll.get((Integer) llName.getTag()).getFSelected().equals("1")) {
							fUserSpAll.get((Integer) llName.getTag()).setFSelected("0");
							flSpc.getChildAt((Integer) llName.getTag()).findViewById(specChipId).setBackgroundResource(R.drawable.shape_login_defalute_grey_color);
							((TextView)flSpc.getChildAt((Integer) llName.getTag()).findViewById( specChipTextId)).setTextColor(getResources().getColor(R.color.defalute_text_color));
							setAll( fUserSpAll.get((Integer) llName.getTag()).getFValue(), false,false);
							fUserColorAll.clear();
							fUserColorAll.addAll(defalutUserColorAll);
							fusrOne.clear();
							createView(FDistPrice);
						}else {
							for(int i=0;i<size;i++){
								flSpc.getChildAt(i).findViewById(specChipId).setBackgroundResource(R.drawable.shape_login_defalute_grey_color);
								((TextView)flSpc.getChildAt(i).findViewById(specChipTextId)).setTextColor(getResources().getColor(R.color.defalute_text_color));
								fUserSpAll.get(i).setFSelected("0");
							}
							fUserSpAll.get((Integer) llName.getTag()).setFSelected("1");
							flSpc.getChildAt((Integer) llName.getTag()).findViewById(specChipId).setBackgroundResource(R.drawable.shape_login_submit_orange_color);
							((TextView)flSpc.getChildAt((Integer) llName.getTag()).findViewById(specChipTextId)).setTextColor(getResources().getColor(R.color.white));
							setAll( fUserSpAll.get((Integer) llName.getTag()).getFValue(), false,true);
						}
					}
				}
			});
		}
    }
    
    // Price checks run only for fid 2222 and 2221 with a non-empty price; in every other case the
    // method just submits when isNowSubmit is set. Below FWqPurPrice, a handle of "1" rejects the
    // price (clears it, sets the amount to 0.00 and cancels the submit); any other value asks in a
    // dialog whose confirm continues to onpriceUnderPur. With a purchase price of 5, a typed 4.5
    // takes this branch and a typed 6 goes straight on.
    private void onePrice(){
    	if (fid.equals("2222")||fid.equals("2221")) {
			if (!editOnePrice.getText().toString().equals("")) {
				// A parse failure is ignored, and onePrice keeps its earlier value.
				try {
					onePrice=Double.parseDouble(editOnePrice.getText().toString());
				} catch (Exception e) {
				}
				if(onePrice<productDetailData.getFWqPurPrice()){
		        	if (productDetailData.getFWqUnderPurPriceHandle().equals("1")) {
	        			isNowSubmit=false;
	        			ToastUtil.showToast(this, getResources().getString(R.string.toast_price_low));
	        			editOnePrice.setText("");
	        			editAmount.setText("0.00");
					}else {
						AlertDialog dialogOther = new AlertDialog(this);
				    	dialogOther.setTitle(getResources().getString(R.string.toast_price_under_low_price));
				        dialogOther.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal), new android.content.DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								isNowSubmit=false;
								editOnePrice.setText("");
			        			editAmount.setText("0.00");
							}
						});
				        dialogOther.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit),  new android.content.DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								onpriceUnderPur();
							}
						});
				        dialogOther.show();
					}
		        }else {
		        	onpriceUnderPur();
				}
			}else {
				if (isNowSubmit) {
					submit();
				}
			}
		}else {
			if (isNowSubmit) {
				submit();
			} 
		}
    }

    // Second check, against FWqUnderPrice, with the same reject-or-ask pattern; the rejection
    // toast appends FWqPurPrice. Confirming submits when a save is pending, otherwise it writes
    // 0.00 to the amount. A price at or above the limit submits when a save is pending.
    private void onpriceUnderPur(){
    	if(onePrice<productDetailData.getFWqUnderPrice()){
        	if (productDetailData.getFWqUnderSalePriceHandle().equals("1")) {
        		ToastUtil.showToast(this, getResources().getString(R.string.toast_price_low)+productDetailData.getFWqPurPrice());
    			isNowSubmit=false;
    			editOnePrice.setText("");
    			editAmount.setText("0.00");
			}else {
				AlertDialog dialogOther = new AlertDialog(this);
		    	dialogOther.setTitle(getResources().getString(R.string.toast_price_under_low_sale_price));
		        dialogOther.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal), new android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isNowSubmit=false;
						editOnePrice.setText("");
		    			editAmount.setText("0.00");
					}
				});
		        dialogOther.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit),  new android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (isNowSubmit) {
							submit();
						}else {
							editAmount.setText("0.00");
						}
					}
				});
		        dialogOther.show();
			}
        }else {
			if (isNowSubmit) {
				submit();
			} 
		}
    }

    // For a sale line (isZp "0") of type 2221 or 2222, an empty price blocks saving unless
    // FWqAllowZeroAmountSale is "1". Then an attribute choice and a quantity are required, each
    // with its own toast, before addOrder posts.
    private void submit(){
    	boolean isCanSubmit=true;
    	if (isZp.equals("0")&&(fid.equals("2221")||fid.equals("2222"))) {
			//如果单据是销售订单或销售单
			if (editOnePrice.getText().toString().equals("")) {
				//如果一次输入的价格为空
				if (productDetailData.getFWqAllowZeroAmountSale().equals("1")) {
					isCanSubmit = true;
				}else {
					isCanSubmit = false;
				}
			}
		}
    	if (isCanSubmit) {
    		if (isSelectUsr()) {
				if (isSelectNum()) {
					addOrder();
				}else {
			    	ToastUtil.showToast(this, getResources().getString(R.string.toast_select_num));
				}
			}else {
		    	ToastUtil.showToast(this, getResources().getString(R.string.toast_select_shuxing));
			}
		}else {
			ToastUtil.showToast(this, getResources().getString(R.string.toast_price_not_null_tip));
		}
    }
    
    // These hold the first selected value of each row, or an empty string, for the price refetch.
    private String usrOne,usrTwo;
    //改变多属性后重新获取数据，用于获取最新当前商品数据
    public void getNewProductDetail() {
    	// Only the first value of each selection list is sent, and isColorFirst decides which
    	// value takes the first attribute position.
    	if (fusrOne.size()==0) {
			usrOne="";
		}else {
			usrOne=fusrOne.get(0).getFValue();
		}
    	if (fusrTwo.size()==0) {
			usrTwo="";
		}else {
			usrTwo=fusrTwo.get(0).getFValue();
		}
		if (isColorFirst) {
			url=userBean.getHttpUrl()+DocumentAPI.getNewPrice(userBean.getYdhid(), orgaid, itemId, usrOne, usrTwo, userBean.getResult(), fid);
		}else {
			url=userBean.getHttpUrl()+DocumentAPI.getNewPrice(userBean.getYdhid(), orgaid, itemId, usrTwo, usrOne, userBean.getResult(), fid);
		}

		Log.e("根据多属性重新获取数据",url);
		OkHttpClientManager
				.getAsyn(
						url,
						new OkHttpClientManager.ResultCallback<ProductDetailBean>() {
							@Override
							public void onResponse(ProductDetailBean result) {
								Log.e("result", result.toString());
								if (result.getSuccess().equals("1")) {
									isNumFocus=true;
									isAulibrayFocus=true;//切换属性时会触发tvAuxiliaryNum和tvNumNum的监听器，两个焦点标记都设为true，监听器就不做换算
									ProductDetailBean.ProductDetailData newData = result.getResult();
									// Only the listed fields are copied into the existing detail,
									// so the attribute groups and flags from the first load stay.
									// setChangeData then redraws the values with both watchers
									// blocked.
									productDetailData.setFMemo(newData.getFMemo());
									productDetailData.setFLimitTime(newData.getFLimitTime());
									productDetailData.setFBzkPrice(newData.getFBzkPrice());
									productDetailData.setFMarketPriceDesc(newData.getFMarketPrice());
									productDetailData.setFLimitBuyQty(newData.getFLimitBuyQty());
									productDetailData.setFLimitBuyQtyDesc(newData.getFLimitBuyQtyDesc());
									productDetailData.setFExchange(newData.getFExchange());
									productDetailData.setFPrice(newData.getFPrice());
									productDetailData.setFPriceDesc(newData.getFPriceDesc());
									productDetailData.setFPriceUnit(newData.getFPriceUnit());
									productDetailData.setFSdyhBillID(newData.getFSdyhBillID());
									productDetailData.setFCxTypeID(newData.getFCxTypeID());
									productDetailData.setFStockQty(newData.getFStockQty());
									productDetailData.setFCxInfoList(newData.getFCxInfoList());
									productDetailData.setFBuyAuxQty(newData.getFBuyAuxQty());
									productDetailData.setFBuyAuxUnit(newData.getFBuyAuxUnit());
									productDetailData.setFBuyQty(newData.getFBuyQty());
									productDetailData.setFUnitEntryID(newData.getFUnitEntryID());
									productDetailData.setFUnitName(newData.getFUnitName());
									productDetailData.setFBuyAmount(newData.getFBuyAmount());
									productDetailData.setFName(newData.getFName());
									setChangeData(productDetailData);
								} else {
									ToastUtil.showToast(InputNumActivity.this,
											result.getMessage());
								}
							}
							// A failed refetch leaves the form as it was and shows no message.
							@Override
							public void onError(Request request, Exception e) {			
							}
						});
	}

	// Builds one row per promotion: an orange type label followed by the subject text. The label
	// size in pixels follows screen height; a 1280-high screen falls under 1400 and gets 80×50.
	// Rows after the first get a top margin of 15.
	private void createCxView(List<ProductDetailBean.FCxInfoData> fCxInfoData){
    	llSaleType.removeAllViews();
		int size=fCxInfoData.size();
		for(int i=0;i<size;i++){
			LinearLayout llMain =new LinearLayout(this);
			llMain.setOrientation(LinearLayout.HORIZONTAL);
			
			TextView tvCxType=new TextView(this);
			tvCxType.setText(fCxInfoData.get(i).getFCxtype());
			tvCxType.setTextColor(getResources().getColor(R.color.white));
			tvCxType.setTextSize(13);
			tvCxType.setGravity(Gravity.CENTER);
			tvCxType.setBackgroundResource(R.drawable.shape_login_submit_orange_color);
			
			TextView tvCxContent=new TextView(this);
			tvCxContent.setText(fCxInfoData.get(i).getFSubject());
			tvCxContent.setTextColor(getResources().getColor(R.color.defalute_text_color));
			tvCxContent.setTextSize(14);
			LinearLayout.LayoutParams lp1;
			//限制TextView大小
			if (DeviceUtils.getScreenHeight()<900) {//如果高度小于900
				lp1=new LinearLayout.LayoutParams(70, 40);
			}else if(DeviceUtils.getScreenHeight()<1400) {//如果高度小于1400
				lp1=new LinearLayout.LayoutParams(80, 50);
			}else {
				lp1=new LinearLayout.LayoutParams(130, 60);
			}

			LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp2.leftMargin=22;
			LinearLayout.LayoutParams lp3=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if (i>0) {
				lp3.topMargin=15;
			}
			llMain.addView(tvCxType, lp1);
			llMain.addView(tvCxContent, lp2);
			llSaleType.addView(llMain, lp3);
		}
    }

	@Override
	public void onClick(View v) {
		// This single handler serves every view registered in initView, keyed by view id.
		switch (v.getId()) {
		case R.id.iv_input_num_select_color:
			// The select-all toggle works both ways. When all chips are selected it clears fusrOne
			// and greys every chip; otherwise it copies every entry into fusrOne and marks all of
			// them. getStockty builds its URL straight away, so it sees the new fusrOne even
			// though the chips are redrawn afterwards.
			if (isColorSelect) {
				fusrOne.clear();
				getStockty();
				int size=fUserColorAll.size();
				for(int i=0;i<size;i++){
					flColor.getChildAt(i).findViewById(colorChipId).setBackgroundResource(R.drawable.shape_login_defalute_grey_color);
					((TextView)flColor.getChildAt(i).findViewById(colorChipTextId)).setTextColor(getResources().getColor(R.color.defalute_text_color));
					fUserColorAll.get(i).setFSelected("0");
				}
				isColorSelect=false;
				ivSelectColor.setBackgroundResource(R.drawable.iv_product_detail_no_select_all);
			}else {
				fusrOne.clear();
				fusrOne.addAll(fUserColorAll);
				getStockty();
				int size=fUserColorAll.size();
				for(int i=0;i<size;i++){
					flColor.getChildAt(i).findViewById(colorChipId).setBackgroundResource(R.drawable.shape_login_submit_orange_color);
					((TextView)flColor.getChildAt(i).findViewById(colorChipTextId)).setTextColor(getResources().getColor(R.color.white));
					fUserColorAll.get(i).setFSelected("1");
				}
				isColorSelect=true;
				ivSelectColor.setBackgroundResource(R.drawable.iv_product_detail_select_all);
			}
			
			break;
		case R.id.tv_input_num_see_all_color:
		case R.id.tv_input_num_see_all_sp:
			// Both "see all" links open BuyDetailActivity with the item, the organisation and fid
			// passed as _trantype.
			Bundle bundle2 = new Bundle();
			bundle2.putString("itemId", itemId);
			bundle2.putString("orgaid", orgaid);
			bundle2.putString("_trantype", fid);
			IntentUtil.mStartActivityWithBundle(this, BuyDetailActivity.class,
					bundle2);
			break;
		case R.id.iv_input_num_select_guige:
			// This mirrors the color select-all above, using fusrTwo and the spec chips.
			if (isSpSelect) {
				fusrTwo.clear();
				getStockty();
				int size=fUserSpAll.size();
				for(int i=0;i<size;i++){
					flSpc.getChildAt(i).findViewById(specChipId).setBackgroundResource(R.drawable.shape_login_defalute_grey_color);
					((TextView)flSpc.getChildAt(i).findViewById(specChipTextId)).setTextColor(getResources().getColor(R.color.defalute_text_color));
					fUserSpAll.get(i).setFSelected("0");
				}
				isSpSelect=false;
				ivSelectSp.setBackgroundResource(R.drawable.iv_product_detail_no_select_all);
			}else {
				fusrTwo.clear();
				fusrTwo.addAll(fUserSpAll);
				getStockty();
				int size=fUserSpAll.size();
				for(int i=0;i<size;i++){
					flSpc.getChildAt(i).findViewById(specChipId).setBackgroundResource(R.drawable.shape_login_submit_orange_color);
					((TextView)flSpc.getChildAt(i).findViewById(specChipTextId)).setTextColor(getResources().getColor(R.color.white));
					fUserSpAll.get(i).setFSelected("1");
				}
				isSpSelect=true;
				ivSelectSp.setBackgroundResource(R.drawable.iv_product_detail_select_all);
			}
			
			break;
		case R.id.iv_input_num_is_zp:
		case R.id.tv_input_num_is_zp:
			// The current first selections become usr1 and usr2, so the reloaded detail keeps
			// them. isFirst set to false routes the response to setChangeData, and _getpresend
			// switches together with isZp so the request carries the new flag.
			if (fusrOne.size()==0) {
				usr1="";
			}else {
				usr1=fusrOne.get(0).getFValue();
			}
	    	if (fusrTwo.size()==0) {
				usr2="";
			}else {
				usr2=fusrTwo.get(0).getFValue();
			}
			isFirst=false;
			if (isZp.equals("1")) {
				ivIsZp.setBackgroundResource(R.drawable.iv_login_not_remember);
				isZp="0";
				_getpresend="0";
			}else {
				ivIsZp.setBackgroundResource(R.drawable.iv_login_remember);
				isZp="1";
				_getpresend="1";
			}
			getProductDetail();
			break;
		case R.id.iv_input_num_auxiliary_minus:
			// The flags are set as if the box-count field were being edited, so its watcher
			// converts the new value into a base quantity. A value at or below 1 clears both
			// fields: the base-quantity watcher skips its write, and the empty box count then
			// clears the quantity and the amount. For example, 3 becomes 2 and 1 becomes empty.
			isAulibrayFocus=true;
			isNumFocus=false;
			oldAulibrayNum=tvAuxiliaryNum.getText().toString();
			if (!oldAulibrayNum.equals("")) {
				if (Double.parseDouble(oldAulibrayNum)<=1) {
					tvNumNum.setText("");
					tvAuxiliaryNum.setText("");
				}else {
					if (isInt) {
						tvAuxiliaryNum.setText(""+(Integer.parseInt(oldAulibrayNum)-1));
					}else {
						tvAuxiliaryNum.setText(""+Collections.sub(Double.parseDouble(oldAulibrayNum), 1));
					}
					setFocusLocation(tvAuxiliaryNum);
				}
			}
			break;
		case R.id.iv_input_num_auxiliary_add:
			isAulibrayFocus=true;
			isNumFocus=false;
			oldAulibrayNum=tvAuxiliaryNum.getText().toString();
			// An empty field starts at 1; otherwise 1 is added, with int or Collections.add
			// arithmetic according to isInt.
			if (oldAulibrayNum.equals("")) {
				tvAuxiliaryNum.setText("1");
			}else {
				if (isInt) {
					tvAuxiliaryNum.setText(""+(Integer.parseInt(oldAulibrayNum)+1));
				}else {
					tvAuxiliaryNum.setText(""+Collections.add(Double.parseDouble(oldAulibrayNum), 1));	
				}
			}
			setFocusLocation(tvAuxiliaryNum);
			break;
		case R.id.tv_input_num_auxiliary_how_much:
			// The unit picker receives the selections as JSON, and its choice comes back through
			// onEventMainThread.
			Gson gson = new Gson();
			SelectUnitActivity.goActivity(this, itemId, gson.toJson(fusrOne),gson.toJson(fusrTwo));
			
			break;
		case R.id.iv_input_num_num_minus:
			// While the base quantity is locked, these buttons only show the same toast as the
			// overlay.
			if (productDetailData.getFDisEditBaseUnit().equals("1")) {
				ToastUtil.showToast(this, getResources().getString(R.string.toast_not_sale));
			}else {
				// The flags are set as if the base quantity were being edited, so its watcher
				// updates the box count. The same at-or-below-1 rule empties both fields.
				isAulibrayFocus=false;
				isNumFocus=true;
				oldNumNum=tvNumNum.getText().toString();
				if (!oldNumNum.equals("")) {
					if (Double.parseDouble(oldNumNum)<=1) {
						tvNumNum.setText("");
						tvAuxiliaryNum.setText("");
						
					}else {
						if (isInt) {
							tvNumNum.setText(""+(Integer.parseInt(oldNumNum)-1));
						}else {
							tvNumNum.setText(""+Collections.sub(Double.parseDouble(oldNumNum), 1));	
						}
						setFocusLocation(tvNumNum);
					}
					
				}
			}
			break;
		case R.id.iv_input_num_num_add:
			if (productDetailData.getFDisEditBaseUnit().equals("1")) {
				ToastUtil.showToast(this, getResources().getString(R.string.toast_not_sale));
			}else {
				isNumFocus=true;
				isAulibrayFocus=false;
				oldNumNum=tvNumNum.getText().toString();
				if (oldNumNum.equals("")) {
					tvNumNum.setText("1");
				}else {
					if (isInt) {
						tvNumNum.setText(""+(Integer.parseInt(oldNumNum)+1));
					}else {
						tvNumNum.setText(""+Collections.add(Double.parseDouble(oldNumNum), 1));
					}
				}
				setFocusLocation(tvNumNum);
			}
			break;
		case R.id.ll_input_one_price_clear:
			llClearOnePrice.setVisibility(View.GONE);
			editOnePrice.setText("");
			break;
		case R.id.ll_input_one_price_select:
			SelectPriceActivity.goActivity(this, itemId);
			break;
		case R.id.tv_input_num_click_stockey:
			StockeyActivity.goActivity(this, itemId);
			break;
		case R.id.tv_input_num_history_price:
			HistorySuccessActivity.goActivity(this, itemId,orgaid);
			break;
		case R.id.tv_input_num_click_price:
		case R.id.ll_titlev_more:
			// A save request sets isNowSubmit. If the price field has focus, its checks run first
			// and end in submit; otherwise submit runs directly.
			isNowSubmit=true;
			if(isPriceFocus){
				onePrice();
			}else {
				submit();
			}
			break;
		}
	}
	
	// Asks the server for the stock of the current selections, passing each list as JSON in
	// isColorFirst order. On success both flags are set true so that the two clears below are not
	// converted, the new stock replaces FStockQty, and the user enters the quantity again.
	private void getStockty(){
		Gson gson = new Gson();
		String url;
		if (isColorFirst) {
			url=userBean.getHttpUrl()+DocumentAPI.getStocky(userBean.getResult(), itemId, gson.toJson(fusrOne),gson.toJson(fusrTwo), userBean.getYdhid());
		}else {
			url=userBean.getHttpUrl()+DocumentAPI.getStocky(userBean.getResult(), itemId, gson.toJson(fusrTwo),gson.toJson(fusrOne), userBean.getYdhid());
		}
		
		Log.e("属性1，属性2改变，重新读取获取库存数量用于判断库存是否充足",url);
		OkHttpClientManager
				.getAsyn(
						url,
						new OkHttpClientManager.ResultCallback<UserBean>() {
							@Override
							public void onResponse(UserBean result) {
								Log.e("result", result.toString());
								if (result.getSuccess().equals("1")) {
									isNumFocus=true;
									isAulibrayFocus=true;
									productDetailData.setFStockQty(Double.parseDouble(result.getResult()));
									tvAuxiliaryNum.setText("");
									tvNumNum.setText("");
								} else {
									ToastUtil.showToast(InputNumActivity.this,
											result.getMessage());
								}
							}
							@Override
							public void onError(Request request, Exception e) {			
						    	
							}

						});
	}
	//光标移到文本末尾
	private void setFocusLocation(EditText editChange){
		// An EditText's text is Editable, which is Spannable, so after each programmatic write the
		// cursor is placed at the end of the text.
		CharSequence text = editChange.getText();
		   if (text instanceof Spannable) {
			   Spannable spanText = (Spannable) text;
			   Selection.setSelection(spanText, text.length());
		   }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the subscription made in initView.
		EventBus.getDefault().unregister(this);
	}
	
	// EventBus calls this on the main thread because of its method name. One event can carry a
	// unit choice, a price choice, or both.
	public void onEventMainThread(EventBusUtil event){
		if (event.getMsg()!=null) {
			Log.e("eventbus", "eventbus");
			UnitBean.UnitData UnitData1=event.getMsg();
			//更换了包装单位后
			productDetailData.setFBuyAuxUnit(UnitData1.getFAuxUnit());
			productDetailData.setFExchange(UnitData1.getFExchange());
			productDetailData.setFUnitName(UnitData1.getFUnitName());
			productDetailData.setFUnitEntryID(UnitData1.getFUnitEntryID());
			tvAuxiliaryPacking.setText(getResources().getString(R.string.report_order_input_num_packey)+UnitData1.getFExchange());
			tvAuxiliaryUnit.setText(UnitData1.getFAuxUnit());
			tvNumUnit.setText(UnitData1.getFUnitName());
			tvAuxiliaryNum.clearFocus();
			// The box count is recomputed from the base quantity and the new exchange: 24 units
			// with exchange 12 give 2. An empty base quantity leaves the box count empty.
			// Clearing focus first makes the focus listener set isNumFocus, so the auxiliary
			// watcher skips and the base quantity is not rewritten.
			if (tvNumNum.getText().toString().equals("")) {
				tvAuxiliaryNum.setText("");
			}else {
				tvAuxiliaryNum.setText(""+(int)(Double.parseDouble(tvNumNum.getText().toString())/UnitData1.getFExchange()));
			}
			tvAuxiliaryNum.requestFocus();
		}
		if (event.getSelectPriceBean()!=null) {//选择一次价格后
			// Clearing focus first sets isPriceFocus to false through the focus listener, so the
			// write does not show the clear button. If the field had focus, this also runs
			// onePrice on the previous text. requestFocus then shows the clear button again.
			editOnePrice.clearFocus();
			editOnePrice.setText(event.getSelectPriceBean().getPrice());
			productDetailData.setFPrice(Double.parseDouble(event.getSelectPriceBean().getPrice()));
			editOnePrice.requestFocus();
			computePrice();//价格重新计算
		}
	}

	// Posts the line together with the entry list from getAddOrderData, which is rebuilt on each
	// call: once for the log line and once for the form field. On success a sticky ResultBean
	// event is posted. Items with attribute groups keep the screen open for more entries; others
	// close it, and the position is sent only when isFromClassification is set.
	public void addOrder() {
		Log.e("get",userBean.getHttpUrl()
				+ "/ywqBill/savegoods?_ydhid=" + userBean.getYdhid() + "&_orgaid="+orgaid+"&_itemid="+itemId+"&_qtylist="+getAddOrderData()+"&_trantype="+fid+"&_presend="+isZp);
		OkHttpClientManager.postAsyn(
				userBean.getHttpUrl() + DocumentAPI.saveInputNum(),
				new OkHttpClientManager.ResultCallback<SuccessBean>() {
					@Override
					public void onResponse(SuccessBean result) {
						DialogUtil.closeRoundProcessDialog();
						if (result.getSuccess().equals("1")) {
							// 添加成功
							ToastUtil.showToast(
									InputNumActivity.this,
									getResources().getString(R.string.toast_now_add_success));
							if (productDetailData.getFUsrDefInfo() != null) {
								// 有多属性时留在本页
								ResultBean resultBean=new ResultBean();
								resultBean.setPostion(position);
								EventBus.getDefault().postSticky(new EventBusUtil(resultBean));
							} else {
								//是否来源于分类
								if (isFromClassification) {
									ResultBean resultBean=new ResultBean();
									resultBean.setPostion(position);
									EventBus.getDefault().postSticky(new EventBusUtil(resultBean));
								}else {
									ResultBean resultBean=new ResultBean();
									EventBus.getDefault().postSticky(new EventBusUtil(resultBean));
								}
								AppManager.getAppManager().finishActivity();
							}
						}  else {
							ToastUtil.showToast(InputNumActivity.this, result.getMessage());
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						DialogUtil.closeRoundProcessDialog();
						Log.e("error", e+"");
						ToastUtil.showToast(InputNumActivity.this,e.toString());
					}
				}, new OkHttpClientManager.Param("_ydhid", userBean.getYdhid()),
				new OkHttpClientManager.Param("_itemid", itemId),
				new OkHttpClientManager.Param("_orgaid", orgaid),
				new OkHttpClientManager.Param("_trantype", fid),
				new OkHttpClientManager.Param("_presend", isZp),
				new OkHttpClientManager.Param("_qtylist", getAddOrderData()));
	}
	
	// A non-empty base quantity counts as entered, and a missing view also passes.
	private boolean isSelectNum(){
		return tvNumNum == null || !tvNumNum.getText().toString().equals("");
	}
	
	// Items without attribute groups always pass. One-row mode needs a choice in the row in use
	// (fusrTwo when isOnlySp, otherwise fusrOne), and two rows need a choice in each.
	private boolean isSelectUsr(){
		boolean temp=true;
		if(productDetailData.getFUsrDefInfo()!=null){
			if (isOnly) {
				if (isOnlySp) {
					if (fusrTwo.size()==0) {
						temp=false;
					}
				}else {
					if (fusrOne.size()==0) {
						temp=false;
					}
				}
			}else {
				if (fusrOne.size()==0||fusrTwo.size()==0) {
					temp=false;
				}
			}
		}else {
			temp=true;
		}
		return temp;
	}
	
	// This is the shared working entry filled by saveOnlyOne; getAddOrderData creates a new one
	// before each call.
	private OrderSaveBean orderSaveBean;
	// Expands the selections into one entry per combination. A plain item gets one entry with
	// empty attributes; isOnlySp gives one entry per spec value; isOnly gives one per color value;
	// otherwise the result is the cross product, so 2 colors and 3 specs give 6 entries.
	// isColorFirst decides which list fills FUsrDef1. Every entry carries the same quantity, price
	// and remark, and an empty selection list yields no entries.
	private String getAddOrderData(){	
		Gson gson = new Gson();
		List<OrderSaveBean> orderSaveList=new ArrayList<OrderSaveBean>();
		if (productDetailData.getFUsrDefInfo()==null) {
			orderSaveBean=new OrderSaveBean();
			orderSaveBean.setFUsrDef1("");
			orderSaveBean.setFUsrDef2("");
			saveOnlyOne();
			orderSaveList.add(orderSaveBean);
		}else {
			int sizeOne=fusrOne.size();
			int sizeTwo=fusrTwo.size();
			if (isOnlySp) {
				for(int i=0;i<sizeTwo;i++){
					orderSaveBean=new OrderSaveBean();
					orderSaveBean.setFUsrDef1("");
					orderSaveBean.setFUsrDef2(fusrTwo.get(i).getFValue());
					saveOnlyOne();
					orderSaveList.add(orderSaveBean);
				}
			}else {
				for(int i=0;i<sizeOne;i++){
					if (isOnly) {
						orderSaveBean=new OrderSaveBean();
						orderSaveBean.setFUsrDef1(fusrOne.get(i).getFValue());
						orderSaveBean.setFUsrDef2("");
						saveOnlyOne();
						orderSaveList.add(orderSaveBean);
					}else {
						for(int j=0;j<sizeTwo;j++){
							orderSaveBean=new OrderSaveBean();
							if (isColorFirst) {
								orderSaveBean.setFUsrDef1(fusrOne.get(i).getFValue());
								orderSaveBean.setFUsrDef2(fusrTwo.get(j).getFValue());
							}else {
								orderSaveBean.setFUsrDef2(fusrOne.get(i).getFValue());
								orderSaveBean.setFUsrDef1(fusrTwo.get(j).getFValue());
							}
							saveOnlyOne();
							orderSaveList.add(orderSaveBean);
						}
					}
				}	
			}
		}
		String orderSave=gson.toJson(orderSaveList);
		Log.e("输入数量提交", orderSave);
		return orderSave;
	}

	// Copies the current form values into orderSaveBean. With FUseAuxUnitInput "1", the box count
	// (0 when empty) and the real exchange are sent; otherwise the box count is 0 and the exchange
	// is 1. The quantity is sent as the raw field text.
	private void saveOnlyOne(){
		orderSaveBean.setFUnitEntryID(productDetailData.getFUnitEntryID());
		if(productDetailData.getFUseAuxUnitInput().equals("1")){
			if(tvAuxiliaryNum.getText().toString().equals("")){
				orderSaveBean.setFAuxQty(0);
			}else {
				orderSaveBean.setFAuxQty(Double.parseDouble(tvAuxiliaryNum.getText().toString()));
			}
			orderSaveBean.setFExchange(productDetailData.getFExchange());
		}else {
			orderSaveBean.setFAuxQty(0);
			orderSaveBean.setFExchange(1);
		}
		orderSaveBean.setFQty(tvNumNum.getText().toString());
		orderSaveBean.setFBzkPrice(productDetailData.getFBzkPrice());
		orderSaveBean.setFPrice(productDetailData.getFPrice());
		orderSaveBean.setFSdyhBillID(productDetailData.getFSdyhBillID());
		orderSaveBean.setFCxTypeID(productDetailData.getFCxTypeID());
		orderSaveBean.setFMemo(editRemark.getText().toString());
	}
	
	// Applies a single-choice result to one row's default list. The matching value gets "1" when
	// isSelect is true, and every other entry gets "0". Those elements are the same objects as in
	// the live list, so the live flags change as well.
	private void setAll(String value,boolean isColor,boolean isSelect){
		if (isColor) {
			int colorSize=defalutUserColorAll.size();
			for(int i=0;i<colorSize;i++){
				if (defalutUserColorAll.get(i).getFValue().equals(value)) {
					if(isSelect){
						defalutUserColorAll.get(i).setFSelected("1");
					}else {
						defalutUserColorAll.get(i).setFSelected("0");
					}
					
				}else {
					defalutUserColorAll.get(i).setFSelected("0");
				}
			}
		}else {
			int spSize=defalutUserSpAll.size();
			for(int i=0;i<spSize;i++){
				if (defalutUserSpAll.get(i).getFValue().equals(value)) {
					if(isSelect){
						defalutUserSpAll.get(i).setFSelected("1");
					}else {
						defalutUserSpAll.get(i).setFSelected("0");
					}
					
				}else {
					defalutUserSpAll.get(i).setFSelected("0");
				}
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (updateData) {
			// When updateData is set, each selected color chip is marked unselected, removed from
			// fusrOne and clicked again. Its click handler then selects it anew and repeats the
			// stock or price request. Chips are visited in flColor order and looked up through
			// their tags.
			for(int i=0;i<fUserColorAll.size();i++){
				Integer tag=(Integer) flColor.getChildAt(i).getTag();
				if (fUserColorAll.get(tag).getFSelected().equals("1")) {
					Integer tag1=(Integer) flColor.getChildAt(i).getTag();
					fUserColorAll.get(tag).setFSelected("0");
					fusrOne.remove(fUserColorAll.get(tag));
					flColor.getChildAt(i).performClick();
				}
			}
			updateData=false;
		}
	}
}
