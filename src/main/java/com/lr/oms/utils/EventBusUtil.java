/*
 * A one-payload message object: each constructor takes one value and stores it in the field of
 * matching type, leaving every other field at its default (null, false, or -4 for position). A
 * receiver reads the field it expects through the matching getter, and setters let a sender add
 * more payloads to the same instance before passing it on. Several fields can be reached through
 * two getters or two setters with different names, and each such pair reads or writes the same
 * storage. Nothing here checks, copies or converts a value; references are stored and handed back
 * unchanged.
 */
package com.lr.oms.utils;

import com.lr.oms.bean.AddCustomerBean;
import com.lr.oms.bean.AddReportRelateBean;
import com.lr.oms.bean.AddReportTermBean;
import com.lr.oms.bean.AttendanceBean;
import com.lr.oms.bean.BillSearchBean;
import com.lr.oms.bean.BillStatusBean;
import com.lr.oms.bean.ChangePriceBean;
import com.lr.oms.bean.ChurnAnalysisSearchBean;
import com.lr.oms.bean.ClassificationChangeBean;
import com.lr.oms.bean.CopyAndAuditBean;
import com.lr.oms.bean.CostGoodsAndQutyBean;
import com.lr.oms.bean.CustomerImageBean;
import com.lr.oms.bean.CustomerMapBean;
import com.lr.oms.bean.CustomerReportBean;
import com.lr.oms.bean.DocumentSearchBean;
import com.lr.oms.bean.GetPriceBean;
import com.lr.oms.bean.GoodsBuyBean;
import com.lr.oms.bean.MapModel;
import com.lr.oms.bean.MyDataBean;
import com.lr.oms.bean.QueryBillBean;
import com.lr.oms.bean.ResultBean;
import com.lr.oms.bean.SearchBean;
import com.lr.oms.bean.SearchGoodsBean;
import com.lr.oms.bean.SearchReceiverBalanceBean;
import com.lr.oms.bean.SearchStockeyBean;
import com.lr.oms.bean.SelectClassificationBean;
import com.lr.oms.bean.SelectPriceBean;
import com.lr.oms.bean.SendGoodsBean;
import com.lr.oms.bean.ShopingCarChildZpListBean;
import com.lr.oms.bean.TaskAddCustomerBean;
import com.lr.oms.bean.TermTimeBean;
import com.lr.oms.bean.UnitBean;
import com.lr.oms.bean.ZxingBean;
import com.lr.oms.bean.customerVistSearchBean;

import java.util.List;

/**
 * 传递相关类型（类似广播）
 * 
 */
public class EventBusUtil {

	private MapModel mapModel;

	/**
	 * Starts at -4 rather than 0, so getPosition returns -4 for every instance built by a
	 * constructor other than the int one and never given setPosition, and a real index of 0 stays
	 * distinguishable from no position.
	 */
	private int position = -4;

	/**
	 * Filled only by the AddCustomerData.Value constructor or setValueData; getValueData returns
	 * null otherwise.
	 */
	private AddCustomerBean.AddCustomerData.Value valueData;//添加客户

	private ChangePriceBean.ChangePriceData changePriceData;//调价
	/**
	 * Read by both getClassificationChangeBean and getClassficationChange, and written by
	 * setClassificationChangeBean and the ClassificationChangeBean overload of
	 * setClassificationChange.
	 */
	private ClassificationChangeBean classificationChangeBean;
	private SelectClassificationBean.SelectClassificationData selectClassificationData;
	/**
	 * Shared by getfPriceList/getFPrice and setfPriceList/setFPrice, so either name pair reaches
	 * the same GetPriceBean.
	 */
	private GetPriceBean fPriceList;
	private ChurnAnalysisSearchBean churnAnalysisSearchBean;//客户流失（搜索）
	/**
	 * getResultBean and getResult return this same field, and setResultBean and setResult both
	 * overwrite it.
	 */
	private ResultBean resultBean;

	/**
	 * No constructor writes this field; only setValue does. The String constructor stores its
	 * argument in remark instead, so getValue stays null for such an instance.
	 */
	private String value;

	/**
	 * Written by setZxingBean, by the ZxingBean overload of setClassificationChange and by the
	 * ZxingBean constructor; getZxingBean and getZxing both return it.
	 */
	private ZxingBean zxingBean;

	/**
	 * Returned by both getSearchBean and getSearchDocumentBean. The nested SearchBean.AddTermBean
	 * goes to the separate addTermBean field, chosen by the constructor's static argument type.
	 */
	private SearchBean searchBean;

	private BillStatusBean.BillStatusData billStatusData;

	private QueryBillBean.QueryBillData queryBillData;

	private CostGoodsAndQutyBean.CostGoodsAndQutyData costGoodsAndQutyData;

	/**
	 * getUnitData and getMsg both return this field.
	 */
	private UnitBean.UnitData unitData;

	private CopyAndAuditBean.CopyAndAuditValue copyAndAuditValue;//复制

	private CustomerReportBean.CustomerData customerData;

	/**
	 * Returned by both getRelate and getAddReportRelateBean.
	 */
	private AddReportRelateBean relate;

	private customerVistSearchBean customerVistSearchBean;//客户拜访

	private AddReportTermBean.AddReportTermData addReportTermData;

	private SearchBean.AddTermBean addTermBean;//搜索框


	private TermTimeBean termTimeBean;

	private CustomerImageBean customerImageBean;
	private SearchReceiverBalanceBean searchReceiverBalanceBean;

	private MyDataBean.MyData myData;

	private AttendanceBean.Attendance attendance;

	private BillSearchBean billSearchBean;//搜索框

	private SelectPriceBean selectPriceBean;

	private SendGoodsBean.SendGoodsData sendGoodsData;

	private SearchStockeyBean searchStockeyBean;//搜索关键词

	/**
	 * The String constructor puts its argument here, so a message built from a plain string is
	 * read back with getRemark.
	 */
	private String remark;

	private CustomerMapBean.Result map;//客户地图标签

	private DocumentSearchBean.DocumentData documentData;//单据查询

	private SearchGoodsBean searchGoodsBean;//商品搜索

	private GoodsBuyBean.GoodsBuyData goodsBuyData;

	/**
	 * Set by the boolean constructor and by both setRefresh and setIsRefresh; getIsRefresh is the
	 * only reader.
	 */
	private boolean isRefresh=false;//刷新

	/**
	 * Holds the list reference exactly as passed, so changes the sender makes to that list
	 * afterwards are seen by whoever reads getZpList.
	 */
	private List<ShopingCarChildZpListBean> zpList;//添加赠品

	private TaskAddCustomerBean taskAddCustomerBean;

	/**
	 * Each constructor takes a single argument of a different type, and String, List and the bean
	 * types are unrelated, so new EventBusUtil(null) is rejected by the compiler as ambiguous; a
	 * null payload has to be cast to the intended type to pick a constructor.
	 */
	public EventBusUtil(ResultBean msg) {
		resultBean = msg;
	}

	public ResultBean getResultBean() {
		return resultBean;
	}

	public void setResultBean(ResultBean resultBean) {
		this.resultBean = resultBean;
	}

	public GetPriceBean getfPriceList() {
		return fPriceList;
	}

	public void setfPriceList(GetPriceBean fPriceList) {
		this.fPriceList = fPriceList;
	}

	public SelectClassificationBean.SelectClassificationData getSelectClassificationData() {
		return selectClassificationData;
	}

	public void setSelectClassificationData(SelectClassificationBean.SelectClassificationData selectClassificationData) {
		this.selectClassificationData = selectClassificationData;
	}

	public ClassificationChangeBean getClassificationChangeBean() {
		return classificationChangeBean;
	}

	public void setClassificationChangeBean(ClassificationChangeBean classificationChangeBean) {
		this.classificationChangeBean = classificationChangeBean;
	}

	public ZxingBean getZxingBean() {
		return zxingBean;
	}

	public void setZxingBean(ZxingBean zxingBean) {
		this.zxingBean = zxingBean;
	}

	public UnitBean.UnitData getUnitData() {
		return unitData;
	}

	public void setUnitData(UnitBean.UnitData unitData) {
		this.unitData = unitData;
	}

	public SearchBean getSearchBean() {
		return searchBean;
	}

	public void setSearchBean(SearchBean searchBean) {
		this.searchBean = searchBean;
	}

	public AddReportRelateBean getRelate() {
		return relate;
	}

	public void setRelate(AddReportRelateBean relate) {
		this.relate = relate;
	}

	/**
	 * Only way to fill value; see the String constructor for why it is separate from remark.
	 */
	public void setValue(String value){
		this.value = value;
	}

	public void setChangePriceData(ChangePriceBean.ChangePriceData changePriceData) {
		this.changePriceData = changePriceData;
	}

	public void setMap(CustomerMapBean.Result map) {
		this.map = map;
	}

	public void setSearchGoodsBean(SearchGoodsBean searchGoodsBean) {
		this.searchGoodsBean = searchGoodsBean;
	}

	public void setGoodsBuyData(GoodsBuyBean.GoodsBuyData goodsBuyData) {
		this.goodsBuyData = goodsBuyData;
	}

	public void setDocumentData(DocumentSearchBean.DocumentData documentData) {
		this.documentData = documentData;
	}

	public void setCustomerData(CustomerReportBean.CustomerData customerData) {
		this.customerData = customerData;
	}
	public void setSelectPriceBean(SelectPriceBean selectPriceBean) {
		this.selectPriceBean = selectPriceBean;
	}

	public void setAddTermBean(SearchBean.AddTermBean addTermBean) {
		this.addTermBean = addTermBean;
	}
	public void setAddReportTermData(AddReportTermBean.AddReportTermData addReportTermData) {
		this.addReportTermData = addReportTermData;
	}

	public void setSearchReceiverBalanceBean(SearchReceiverBalanceBean searchReceiverBalanceBean) {
		this.searchReceiverBalanceBean = searchReceiverBalanceBean;
	}

	public void setBillSearchBean(BillSearchBean billSearchBean) {
		this.billSearchBean = billSearchBean;
	}

	/**
	 * Same field that the SearchStockeyBean constructor fills and getSearchStockeyBean returns.
	 */
	public void setSearchStockeyBean(SearchStockeyBean searchStockeyBean) {this.searchStockeyBean = searchStockeyBean;}
	public void setSendGoodsData(SendGoodsBean.SendGoodsData sendGoodsData) {
		this.sendGoodsData = sendGoodsData;
	}

	/**
	 * Same effect as setIsRefresh; both write isRefresh.
	 */
	public void setRefresh(boolean isRefresh){
		this.isRefresh = isRefresh;
	}

	public void setTermTimeBean(TermTimeBean termTimeBean) {
		this.termTimeBean = termTimeBean;
	}

	public void setCustomerVistSearchBean(customerVistSearchBean customerVistSearchBean) {
		this.customerVistSearchBean = customerVistSearchBean;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setMapModel(MapModel mapModel) {
		this.mapModel = mapModel;
	}

	public void setBillStatusData(BillStatusBean.BillStatusData billStatusData) {
		this.billStatusData = billStatusData;
	}

	public void setQueryBillData(QueryBillBean.QueryBillData queryBillData) {
		this.queryBillData = queryBillData;
	}

	public void setAttendance(AttendanceBean.Attendance attendance) {
		this.attendance = attendance;
	}

	public void setTaskAddCustomerBean(TaskAddCustomerBean taskAddCustomerBean) {
		this.taskAddCustomerBean = taskAddCustomerBean;
	}

	public void setChurnAnalysisSearchBean(ChurnAnalysisSearchBean churnAnalysisSearchBean) {
		this.churnAnalysisSearchBean = churnAnalysisSearchBean;
	}

	public void setCustomerImageBean(CustomerImageBean customerImageBean) {
		this.customerImageBean = customerImageBean;
	}

	public void setCostGoodsAndQutyData(CostGoodsAndQutyBean.CostGoodsAndQutyData costGoodsAndQutyData) {
		this.costGoodsAndQutyData = costGoodsAndQutyData;
	}

	public void setCopyAndAuditValue(CopyAndAuditBean.CopyAndAuditValue copyAndAuditValue) {
		this.copyAndAuditValue = copyAndAuditValue;
	}

	public void setMyData(MyDataBean.MyData myData) {
		this.myData = myData;
	}

	public CopyAndAuditBean.CopyAndAuditValue getCopyAndAuditValue() {
		return copyAndAuditValue;
	}

	public CostGoodsAndQutyBean.CostGoodsAndQutyData getCostGoodsAndQutyData() {
		return costGoodsAndQutyData;
	}

	public CustomerImageBean getCustomerImageBean() {
		return customerImageBean;
	}

	public ChurnAnalysisSearchBean getChurnAnalysisSearchBean() {
		return churnAnalysisSearchBean;
	}

	public TaskAddCustomerBean getTaskAddCustomerBean() {
		return taskAddCustomerBean;
	}

	public AttendanceBean.Attendance getAttendance() {
		return attendance;
	}

	public QueryBillBean.QueryBillData getQueryBillData() {
		return queryBillData;
	}

	public BillStatusBean.BillStatusData getBillStatusData() {
		return billStatusData;
	}

	public MyDataBean.MyData getMyData() {
		return myData;
	}

	public MapModel getMapModel() {
		return mapModel;
	}

	public String getRemark() {
		return remark;
	}

	public customerVistSearchBean getCustomerVistSearchBean() {
		return customerVistSearchBean;
	}

	public TermTimeBean getTermTimeBean() {
		return termTimeBean;
	}

	/**
	 * Returns false unless the boolean constructor received true or setRefresh/setIsRefresh was
	 * called with true.
	 */
	public boolean getIsRefresh(){

		return isRefresh;
	}

	public void setIsRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

	public SendGoodsBean.SendGoodsData getSendGoodsData() {
		return sendGoodsData;
	}

	public SearchStockeyBean getSearchStockeyBean() {
		return searchStockeyBean;
	}

	public BillSearchBean getBillSearchBean() {
		return billSearchBean;
	}

	public SearchReceiverBalanceBean getSearchReceiverBalanceBean() {
		return searchReceiverBalanceBean;
	}

	/**
	 * Alias of getRelate; both return the relate field.
	 */
	public AddReportRelateBean getAddReportRelateBean() {
		return relate;
	}
	public AddReportTermBean.AddReportTermData getAddReportTermData(){
		return addReportTermData;
	}
	public SearchBean.AddTermBean getAddTermBean() {
		return addTermBean;
	}

	public SelectPriceBean getSelectPriceBean() {
		return selectPriceBean;
	}

	public CustomerReportBean.CustomerData getCustomerData() {
		return customerData;
	}

	public DocumentSearchBean.DocumentData getDocumentData() {
		return documentData;
	}

	public GoodsBuyBean.GoodsBuyData getGoodsBuyData() {
		return goodsBuyData;
	}

	/**
	 * Alias of getSearchBean over the same field.
	 */
	public SearchBean getSearchDocumentBean() {
		return searchBean;
	}

	public SearchGoodsBean getSearchGoodsBean() {
		return searchGoodsBean;
	}

	public CustomerMapBean.Result getMap() {
		return map;
	}

	public String getValue(){
		return value;
	}

	/**
	 * Alias of getUnitData, returning the UnitBean.UnitData payload.
	 */
	public UnitBean.UnitData getMsg(){
		return unitData;
	}

	public List<ShopingCarChildZpListBean> getZpList() {
		return zpList;
	}

	public void setZpList(List<ShopingCarChildZpListBean> newValue) {
		this.zpList = newValue;
	}

	public ZxingBean getZxing() {
		return zxingBean;
	}

	/**
	 * This overload takes a ZxingBean and writes zxingBean; the ClassificationChangeBean overload
	 * below writes classificationChangeBean. Java picks between them by the argument's static
	 * type.
	 */
	public void setClassificationChange(ZxingBean newValue) {
		this.zxingBean = newValue;
	}

	public ClassificationChangeBean getClassficationChange() {
		return classificationChangeBean;
	}

	/**
	 * ClassificationChangeBean overload; same effect as setClassificationChangeBean.
	 */
	public void setClassificationChange(ClassificationChangeBean newValue) {
		this.classificationChangeBean = newValue;
	}

	public SelectClassificationBean.SelectClassificationData getSelectClassification() {
		return selectClassificationData;
	}

	/**
	 * Writes the same field as setSelectClassificationData.
	 */
	public void setSelectClassification(SelectClassificationBean.SelectClassificationData newValue) {
		this.selectClassificationData = newValue;
	}

	public GetPriceBean getFPrice() {
		return fPriceList;
	}

	/**
	 * Writes the same field as setfPriceList.
	 */
	public void setFPrice(GetPriceBean newValue) {
		this.fPriceList = newValue;
	}

	public ChangePriceBean.ChangePriceData getChangePriceData() {
		return changePriceData;
	}

	/**
	 * Writes the same field as setChangePriceData.
	 */
	public void setChangePriceDara(ChangePriceBean.ChangePriceData newValue) {
		this.changePriceData = newValue;
	}

	/**
	 * A List argument matches only this constructor, so a gift list travels alone in zpList.
	 */
	public EventBusUtil(List<ShopingCarChildZpListBean> Fvalue) {
		zpList = Fvalue;
	}
	public EventBusUtil(AddCustomerBean.AddCustomerData.Value Fvalue) {
		valueData = Fvalue;
	}

	public void setValueData(AddCustomerBean.AddCustomerData.Value newValue) {
		this.valueData = newValue;
	}

	/**
	 * Routes the string to remark, not value, so getRemark rather than getValue returns it.
	 */
	public EventBusUtil(String msg) {
		remark = msg;
	}

	public AddCustomerBean.AddCustomerData.Value getValueData() {
		return valueData;
	}
	/**
	 * The only constructor that changes position away from -4; e.g. new
	 * EventBusUtil(3).getPosition() returns 3, while any other constructor leaves -4.
	 */
	public EventBusUtil(int position) {
		this.position = position;
	}

	public void setResult(ResultBean result) {
		this.resultBean = result;
	}

	public ResultBean getResult() {
		return resultBean;
	}

	/**
	 * Fills changePriceData, the field read by getChangePriceData.
	 */
	public EventBusUtil(ChangePriceBean.ChangePriceData Fvalue) {
		changePriceData = Fvalue;
	}

	public EventBusUtil(GetPriceBean Fvalue) {
		fPriceList = Fvalue;
	}

	public EventBusUtil(ClassificationChangeBean Fvalue) {
		classificationChangeBean = Fvalue;
	}

	public EventBusUtil(SelectClassificationBean.SelectClassificationData Fvalue) {
		selectClassificationData = Fvalue;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}
	public EventBusUtil(AddReportRelateBean msg) {
		relate = msg;
	}
	/**
	 * A SearchBean argument lands here, readable through getSearchBean or getSearchDocumentBean.
	 */
	public EventBusUtil(SearchBean msg) {
		searchBean = msg;
	}
	public EventBusUtil(CustomerReportBean.CustomerData msg) {
		customerData = msg;
	}
	/**
	 * Fills the same field that getZxingBean and getZxing read.
	 */
	public EventBusUtil(ZxingBean Fvalue) {
		zxingBean = Fvalue;
	}

	/**
	 * Readable through getUnitData or getMsg.
	 */
	public EventBusUtil(UnitBean.UnitData msg) {
		unitData = msg;
	}

	public EventBusUtil(CustomerMapBean.Result msg) {
		map = msg;
	}

	public EventBusUtil(SearchGoodsBean msg) {
		searchGoodsBean = msg;
	}

	public EventBusUtil(GoodsBuyBean.GoodsBuyData msg) {
		goodsBuyData = msg;
	}

	public EventBusUtil(DocumentSearchBean.DocumentData msg) {
		documentData = msg;
	}

	public EventBusUtil(SelectPriceBean msg) {
		selectPriceBean = msg;
	}

	/**
	 * Chosen for SearchBean.AddTermBean arguments and kept apart from searchBean.
	 */
	public EventBusUtil(SearchBean.AddTermBean msg) {
		addTermBean = msg;
	}

	/**
	 * Fills addReportTermData, read back with getAddReportTermData.
	 */
	public EventBusUtil(AddReportTermBean.AddReportTermData msg){addReportTermData = msg;}

	/**
	 * A boolean argument matches only this constructor, not the int one; new EventBusUtil(true)
	 * sets isRefresh and leaves position at -4.
	 */
	public EventBusUtil(boolean msg){isRefresh = msg;}

	public EventBusUtil(MyDataBean.MyData msg) {
		myData = msg;
	}

	public EventBusUtil(SearchReceiverBalanceBean msg) {
		searchReceiverBalanceBean = msg;
	}

	public EventBusUtil(TermTimeBean msg) {
		termTimeBean = msg;
	}

	public EventBusUtil(BillSearchBean msg) {
		billSearchBean = msg;
	}

	public EventBusUtil(SearchStockeyBean msg) {
		searchStockeyBean = msg;
	}

	public EventBusUtil(SendGoodsBean.SendGoodsData msg) {
		sendGoodsData = msg;
	}

	/**
	 * Stores into the field named like its lower-case type; getCustomerVistSearchBean reads it.
	 */
	public EventBusUtil(customerVistSearchBean msg) {
		customerVistSearchBean = msg;
	}

	public EventBusUtil(MapModel msg) {
		mapModel = msg;
	}

	public EventBusUtil(BillStatusBean.BillStatusData msg) {
		billStatusData = msg;
	}

	public EventBusUtil(QueryBillBean.QueryBillData msg) {
		queryBillData = msg;
	}

	public EventBusUtil(AttendanceBean.Attendance msg) {
		attendance = msg;
	}

	/**
	 * Fills taskAddCustomerBean, read back with getTaskAddCustomerBean.
	 */
	public EventBusUtil(TaskAddCustomerBean select) {
		taskAddCustomerBean = select;
	}

	/**
	 * Fills churnAnalysisSearchBean, read back with getChurnAnalysisSearchBean.
	 */
	public EventBusUtil(ChurnAnalysisSearchBean select) {
		churnAnalysisSearchBean = select;
	}

	public EventBusUtil(CustomerImageBean select) {
		customerImageBean = select;
	}

	public EventBusUtil(CostGoodsAndQutyBean.CostGoodsAndQutyData select) {
		costGoodsAndQutyData = select;
	}

	/**
	 * Fills copyAndAuditValue, read back with getCopyAndAuditValue; every other field stays at its
	 * default.
	 */
	public EventBusUtil(CopyAndAuditBean.CopyAndAuditValue select) {
		copyAndAuditValue = select;
	}

}
