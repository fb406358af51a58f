/*
 * Builds request addresses for a backend that covers delivery, tasks, work reports, customer
 * visits, attendance, locations and approvals. Every method only concatenates strings: a fixed
 * path, a "?", and then name=value pairs joined by "&", with each value inserted exactly as given.
 * Most results are relative paths starting with "/", and the caller must prefix a server base;
 * getAddress, getData and the no-argument getStatus return complete http addresses instead. No
 * state is shared, so the methods can be called in any order.
 */
package com.lr.oms.api;

/**
 * Has no fields and every member is static, so each call returns a new String. By Java string
 * concatenation, a null String argument appears as the text null in the address, and int and
 * double arguments are written in their standard decimal forms.
 */
public class FiledAPI {

	/***
	 * 查看发货-发货确认接口

	 */
	public static String getSendGoods(String _ydhid, String _userid,
			String _range, String _pageno, String _sh, String _httpurl) {
		// The paging and flag values are Strings here and pass through untouched; for example
		// _pageno "2" and _sh "1" give ...&_range=<range>&_pageno=2&_sh=1&_httpurl=<url>.
		return "/ywqwqmanage/PrepareShList?_ydhid=" + _ydhid + "&_userid="
				+ _userid + "&_range=" + _range + "&_pageno=" + _pageno + "&_sh=" + _sh + "&_httpurl=" + _httpurl;
	}

	/***
	 * 发货员查询接口

	 */
	public static String getSendManager(String _ydhid, String _userid) {
		// For _ydhid A and _userid U the result is /lsdelivery/DeliverGrant?_ydhid=A&_userid=U,
		// because "?" is a separate literal placed between the path and the first key.
		return "/lsdelivery/DeliverGrant" + "?_ydhid=" + _ydhid + "&_userid="
				+ _userid;
	}

	/***
	 * 查看直销员任务接口（showall 控制分配状态的显示）
	 * 

	 */
	public static String getAssignWorkList(String _ydhid, String _userid,
			int showall) {
		// showall is an int, so an argument of 0 ends the address with &_showall=0 and an argument
		// of 1 ends it with &_showall=1.
		return "/lsdelivery/DeliveEmpList" + "?_ydhid=" + _ydhid + "&_userid="
				+ _userid + "&_showall=" + showall;
	}

	/***
	 * 送货日汇总表接口
	 * 
	 * 
	 */
	public static String getSendSummaryList(String _ydhid, String _userid,
			String _sh, int _year, int _month) {
		// _year and _month are ints written without padding, so a month of 3 becomes &_month=3,
		// not 03.
		return "/lsdelivery/DeliverHzbDay" + "?_ydhid=" + _ydhid + "&_userid="
				+ _userid + "&_sh=" + _sh + "&_year=" + _year + "&_month="
				+ _month;
	}

	/***
	 * 送货明细表接口
	 * 
	 * 
	 */
	public static String getSendTableList(String _ydhid, String _userid,
			int _pageno, String _sh, String _httpurl,String _date) {
		// The query follows the parameter order, and _date, the last parameter, is appended after
		// _httpurl.
		return "/lsdelivery/DeliverMxb" + "?_ydhid=" + _ydhid + "&_userid="
				+ _userid + "&_pageno=" + _pageno + "&_sh=" + _sh + "&_httpurl=" + _httpurl
				+ "&_date="+_date;
	}

	/***
	 * 送货员汇总表接口
	 * 

	 */
	public static String getSendSummaryWorkerList(String _ydhid,
			String _userid, int _year, int _month) {
		// Same int handling as getSendSummaryList, but this method has no _sh key.
		return "/lsdelivery/DeliverHzbShy" + "?_ydhid=" + _ydhid + "&_userid="
				+ _userid + "&_year=" + _year + "&_month=" + _month;
	}

	/***
	 * 指定送货单据列表接口（_status 为单据状态，_serarchvalue 为搜索内容）
	 * 

	 */
	public static String getAssignWorkData(String _ydhid, String _userid,
			int _pageno, int _status, String _serarchvalue) {
		// _pageno and _status are ints; the key _serarchvalue is spelled exactly like the
		// parameter, and the backend receives it under that spelling.
		return "/lsdelivery/specialdeliver" + "?_ydhid=" + _ydhid + "&_userid="
				+ _userid + "&_pageno=" + _pageno + "&_status=" + _status
				+ "&_serarchvalue=" + _serarchvalue;
	}

	/***
	 * 待配送列表接口
	 * 

	 */
	public static String getUnSendData(String _ydhid, String _userid,
			String _date) {
		// _date is passed through as text, so its format is whatever the caller supplies.
		return "/lsdelivery/DeliverList" + "?_ydhid=" + _ydhid + "&_userid="
				+ _userid + "&_date=" + _date;
	}

	/**
	 * Builds the DeliveryconfirmGet address for one bill. _billid is an int here, so only ids
	 * within int range can be expressed.
	 */
	public static String getSendCheck(String _ydhid, String _userid,
			int _billid, String _httpurl) {
		return "/lsdelivery/DeliveryconfirmGet" + "?_ydhid=" + _ydhid
				+ "&_userid=" + _userid + "&_billid=" + _billid + "&_httpurl="
				+ _httpurl;
	}

	/**
	 * Submit counterpart for the same int _billid. The two doubles go through Java's
	 * double-to-string conversion, so an amount of 10 is written as _thamount=10.0 and 12.5 as
	 * _thamount=12.5.
	 */
	public static String getGoodsCheckSubmit(String _ydhid, String _userid,
			int _billid, double _thamount, double _oddment, String _remark,
			String _imagelist, String _paylist) 
	{
		// _imagelist and _paylist are each inserted as a single value, so any list format inside
		// them is up to the caller.
		return "/lsdelivery/DeliveryconfirmSet" + "?_ydhid=" + _ydhid
				+ "&_userid=" + _userid + "&_billid=" + _billid + "&_thamount="
				+ _thamount + "&_oddment=" + _oddment + "&_remark=" + _remark
				+ "&_imagelist=" + _imagelist + "&_paylist=" + _paylist;
	}
	/**
	 * Sends no _userid, unlike most builders here; the address carries only _ydhid, the int
	 * _billid and _httpurl.
	 */
	public static String getGoodsDetail(String _ydhid,int _billid,String _httpurl){
		return "/lsdelivery/BillDetail"+ "?_ydhid="+_ydhid+"&_billid="+_billid+"&_httpurl="+_httpurl;
	}
	/**明细表送货历史
	 */
	public static String getSendData(String _ydhid,String _userid,String _date,String _httpurl){
		return "/lsdelivery/DeliverHistory"+"?_ydhid="+_ydhid+"&_userid="+_userid+"&_date="+_date+"&_httpurl="+_httpurl;
	}
	
	/**指派任务
	 */
	public static String sendAssignWork(String _ydhid,String _sh,String _billidlist,String _date,String _memo){
		// Sends no _userid; _billidlist goes in as one value between _sh and _date, and _memo
		// closes the query.
		return "/lsdelivery/delivespecialemp"+"?_ydhid="+_ydhid+"&_sh="+_sh+"&_billidlist="+_billidlist+"&_date="+_date+"&_memo="+_memo;
	}
	
	
	
	/**获取默认查询名称
	 */
	public static String getSendSummaryAssignWork(String _ydhid,String _userid){
		// The method name and the path differ: the address requests GetDefaultQueryName under
		// /ywqWqManage, and the capitalised segments are kept exactly as written.
		return "/ywqWqManage/GetDefaultQueryName"+"?_ydhid="+_ydhid+"&_userid="+_userid;
	}
	
	
	
	
	/**
	 * 工作任务
	 * 
	 * @param _ydhid
	 * @param _userid
	 * @param _pageno
	 * @return
	 */
	public static String getTask(String _ydhid, String _userid, String gettype,
			String _pageno, String _creater, String _httpurl) {
		// The query order differs from the argument order: _creater comes before _pageno, and the
		// parameter gettype (without an underscore) is sent under the key _gettype.
		return "/ywqwqtask/tasklist" + "?_ydhid=" + _ydhid + "&_userid="
				+ _userid + "&_creater=" + _creater + "&_pageno=" + _pageno
				+ "&_gettype=" + gettype + "&_httpurl=" + _httpurl;
	}

	/**
	 * 获取费用申请的初始数据
	 * 
	 * @param _ydhid
	 * @param _userid
	 * @return
	 */
	public static String getCopyAndAudit(String _ydhid, String _userid,
			String _httpurl) {
		// Uses the same /ywqwqapproval prefix as getBussinessCopyAndAudit, but the path is
		// GetExpensesInitData and there is no _asktype key.
		return "/ywqwqapproval/GetExpensesInitData" + "?_ydhid=" + _ydhid
				+ "&_userid=" + _userid + "&_httpurl=" + _httpurl;
	}

	/**
	 * 获取申请的初始数据，_asktype 为申请类型
	 * 
	 * @param _ydhid
	 * @param _userid
	 * @return
	 */
	public static String getBussinessCopyAndAudit(String _ydhid, String _userid,
			String _httpurl, String _asktype) {
		// Path InitData with _asktype appended last; getCopyAndAudit is the variant without that
		// key.
		return "/ywqwqapproval/InitData" + "?_ydhid=" + _ydhid + "&_userid="
				+ _userid + "&_httpurl=" + _httpurl + "&_asktype=" + _asktype;
	}

	/**
	 * 获取费用使用中的费用的金额和单位
	 * 
	 * @param _ydhid
	 * @param _goodsid
	 * @return
	 */
	public static String getCostUnit(String _ydhid, String _goodsid) {
		// Sends only two keys, _ydhid and _goodsid, with no user id and no _httpurl.
		return "/ywqwqapproval/Expensesgoodsunit" + "?_ydhid=" + _ydhid
				+ "&_goodsid=" + _goodsid;
	}

	/**
	 * 工作汇报的列表
	 * 
	 * @param _ydhid
	 * @param _userid
	 * @return
	 */
	public static String getWorkReport(String _ydhid, String _userid,
			String _gettype, String _pageno, String _httpurl, String _writer,
			String _month, String _deptname) {
		// The eight values are written as _ydhid, _userid, _gettype, _pageno, _writer, _httpurl,
		// _month, _deptname, so _httpurl moves after _writer compared with the signature order.
		return "/ywqwqmanage/DailyReportList" + "?_ydhid=" + _ydhid
				+ "&_userid=" + _userid + "&_gettype=" + _gettype + "&_pageno="
				+ _pageno + "&_writer=" + _writer + "&_httpurl=" + _httpurl
				+ "&_month=" + _month + "&_deptname=" + _deptname;
	}

	/**
	 * 准备出货-发货确认接口
	 * 
	 * @param _ydhid
	 * @param _userid
	 * @param _billid
	 * @param _imagelist
	 * @return
	 */
	public static String confirmSendGoods(String _ydhid, String _userid,
			String _billid, String _imagelist) {
		// _billid is a String here, unlike the int _billid of the /lsdelivery builders, so any
		// text is accepted.
		return "/ywqwqmanage/ShConfirm" + "?_ydhid=" + _ydhid + "&_userid="
				+ _userid + "&_billid=" + _billid + "&_imagelist=" + _imagelist;
	}

	/**
	 * 客户定位接口
	 * 
	 * @param _ydhid
	 * @param _userid
	 * @param _orgaid
	 * @return
	 */
	public static String getGps(String _ydhid, String _userid, String _orgaid) {
		return "/ywqitemdata/getgpsposition" + "?_ydhid=" + _ydhid
				+ "&_userid=" + _userid + "&_orgaid=" + _orgaid;
	}

	/**
	 * 出差出勤/申请 form
	 * 
	 * @param _ydhid
	 * @param _userid
	 * @return
	 */
	public static String getStatus(String _ydhid, String _userid) {
		// Overloaded: this two-argument getStatus returns the relative OnBusinessStatus path,
		// while the no-argument getStatus at the end returns a full http address; Java chooses
		// between them by argument count.
		return "/ywqWqApproval/OnBusinessStatus" + "?_ydhid=" + _ydhid
				+ "&_userid=" + _userid;
	}

	/**
	 * 出差出勤/申请 提交
	 * 
	 * @param _ydhid
	 * @param _userid
	 * @param _gpsadd
	 * @param _gpscompany
	 * @param _orgaid
	 * @param _fromadd
	 * @param _toadd
	 * @param _taskcontent
	 * @return
	 */
	public static String startBussiness(String _ydhid, String _userid,
			String _gpsadd, String _gpscompany, String _orgaid,
			String _fromadd, String _toadd, String _taskcontent) {
		// Writes all eight values in signature order under /ywqwqmanage/OnBusiness, a different
		// prefix from goBussiness, which targets /ywqWqApproval/OnBusiness.
		return "/ywqwqmanage/OnBusiness" + "?_ydhid=" + _ydhid + "&_userid="
				+ _userid + "&_gpsadd=" + _gpsadd + "&_gpscompany="
				+ _gpscompany + "&_orgaid=" + _orgaid + "&_fromadd=" + _fromadd
				+ "&_toadd=" + _toadd + "&_taskcontent=" + _taskcontent;
	}

	/***
	 * @param _ydhid
	 * @param _userid
	 * @param _billid
	 * @param _triptool
	 * @param _tripnoteqty
	 * @param _tripexpenses
	 * @param _hotelnoteqty
	 * @param _hotelexpenses
	 * @param _trafficnoteqty
	 * @param _trafficexpenses
	 * @param _otheritem
	 * @param _othernoteqty
	 * @param _otherexpenses
	 * @param _days
	 * @param _taskresult
	 * @return
	 */
	public static String endBussiness(String _ydhid, String _userid,
			String _billid, String _triptool, String _tripnoteqty,
			String _tripexpenses, String _hotelnoteqty,
			String _hotelexpenses, String _trafficnoteqty,
			String _trafficexpenses, String _otheritem, String _othernoteqty,
			String _otherexpenses, String _days, String _taskresult) {
		// All fifteen values are Strings written in signature order, so counts and expense amounts
		// get no number formatting here.
		return "/ywqWqApproval/OnBusinessEnd" + "?_ydhid=" + _ydhid
				+ "&_userid=" + _userid + "&_billid=" + _billid + "&_triptool="
				+ _triptool + "&_tripnoteqty=" + _tripnoteqty + "&_tripexpenses="
				+ _tripexpenses + "&_hotelnoteqty=" + _hotelnoteqty
				+ "&_hotelexpenses=" + _hotelexpenses + "&_trafficnoteqty="
				+ _trafficnoteqty + "&_trafficexpenses=" + _trafficexpenses
				+ "&_otheritem=" + _otheritem + "&_othernoteqty="
				+ _othernoteqty + "&_otherexpenses=" + _otherexpenses
				+ "&_days=" + _days + "&_taskresult=" + _taskresult;
	}

	/***
	 * 获取考勤记录接口
	 * 
	 * @param _ydhid
	 * @param _userid
	 * @param _httpurl
	 * @return
	 */
	public static String getAttendance(String _ydhid, String _userid,
			String _httpurl) {
		return "/ywqwqmanage/KqGetData" + "?_ydhid=" + _ydhid + "&_userid="
				+ _userid + "&_httpurl=" + _httpurl;
	}

	/***
	 * 根据单号获取单据ID
	 * 
	 * @param _ydhid
	 * @param _billno
	 * @return
	 */
	public static String getId(String _ydhid, String _billno) {
		// Sends only _ydhid and _billno; the text of _billno is placed last, unchanged.
		return "/ywqwqmanage/ShGetBillID" + "?_ydhid=" + _ydhid + "&_billno="
				+ _billno;
	}

	/***
	 * GPS考勤提交
	 */
	public static String setAttendance(String _ydhid, String _userid,
			String _imageurl, String _curentryid, String _gpsadd, String _GpsX,
			String _GpsY) {
		// The keys _GpsX and _GpsY keep their capital letters, unlike postLocation, which uses
		// lowercase _x and _y.
		return "/ywqwqmanage/KqSetData" + "?_ydhid=" + _ydhid + "&_userid="
				+ _userid + "&_imageurl=" + _imageurl + "&_curentryid="
				+ _curentryid + "&_gpsadd=" + _gpsadd + "&_GpsX=" + _GpsX
				+ "&_GpsY=" + _GpsY;
	}

	/***
	 * 照片提醒列表
	 * 
	 * @param _ydhid
	 * @param _userid
	 * @param _username
	 * @param _httpurl
	 * @return
	 */
	public static String getPhoto(String _ydhid, String _userid,
			String _username, String _httpurl) {
		return "/ywqWqApproval/PhotoRecordList" + "?_ydhid=" + _ydhid
				+ "&_userid=" + _userid + "&_username=" + _username
				+ "&_httpurl=" + _httpurl;
	}

	/***
	 * 提交经纬度
	 * 
	 * @param _ydhid
	 * @param _userid
	 * @param _x
	 * @param _y
	 * @return
	 */
	public static String postLocation(String _ydhid, String _userid, String _x,
			String _y) {
		// For _x 120.1 and _y 30.2 the address ends with &_x=120.1&_y=30.2, because the coordinate
		// text is copied as given.
		return "/ywqwqmanage/SetUserPosition" + "?_ydhid=" + _ydhid
				+ "&_userid=" + _userid + "&_x=" + _x + "&_y=" + _y;

	}

	/***
	 * 获取用户在指定日期的位置
	 * 
	 * @param _ydhid
	 * @param _userid
	 * @param _username
	 * @param _date
	 * @return
	 */
	public static String getLocation(String _ydhid, String _userid,
			String _username, String _date) {
		// _userid is written last in the query even though it is the second parameter.
		return "/ywqWqManage/GetUserPosition" + "?_ydhid=" + _ydhid
				+ "&_username=" + _username + "&_date=" + _date + "&_userid="
				+ _userid;
	}

	/***
	 * 高德API通过经纬度获取定位
	 * 
	 * @param location
	 * @return
	 */
	public static String getAddress(String location) {
		// Returns a full http address rather than a relative path. location is the only part that
		// varies; output=json and radius=100 are fixed.
		return "http://restapi.amap.com/v3/geocode/regeo?output=json&location="
				+ location + "&key=YOUR_AMAP_KEY&radius=100";

	}

	/***
	 * 获取所有人当前位置
	 * 
	 * @param _ydhid
	 * @param _userid
	 * @param _httpurl
	 * @return
	 */
	public static String getAllLocation(String _ydhid, String _userid,
			String _httpurl) {
		// _httpurl is written before _userid, the reverse of the parameter order.
		return "/ywqWqManage/GetAllUserPosition" + "?_ydhid=" + _ydhid
				+ "&_httpurl=" + _httpurl + "&_userid=" + _userid;
	}
	
	/***
	 * 获取配置数据
	 * @param _ydhid 企业号
	 * @param _userid 当前用户id
	 * @return
	 */
	public static String getConfig(String _ydhid,String _userid){
		return "/ywqTopPage/ConfigData"+"?_ydhid="+_ydhid+"&_userid="+_userid;		
	}
	
	/***
	 * 获取可选人员列表
	 * @param _ydhid 企业号
	 * @param _userid 当前人id
	 * @param _type
	 * @param _httpurl
	 * @return
	 */
	public static String getSelectPeople(String _ydhid,String _userid,String _type,String _httpurl){
		// _type and _httpurl follow the user id in signature order.
		return "/ywqwqmanage/getqueryuserlist"+"?_ydhid="+_ydhid+"&_userid="+_userid+"&_type="+_type+"&_httpurl="+_httpurl;		
	}
	
	/***********提交考勤描述时的图片上传地址
	 */
	public static String setAttendanceImage(){
		// Returns a fixed handler path with no "?" and no keys, so any upload content has to be
		// supplied by the caller.
		return "/HttpHandler/uploadywq_file.ashx";
	}
	
	/*********提交考勤描述
	 */
	public static String setAttendanceRemark(String _ydhid,String _userid,String _curentryid,String _memo){
		// _memo is the last key, after _curentryid.
		return "/ywqwqmanage/KqSetMemo?_ydhid="+_ydhid+"&_userid="+_userid+"&_curentryid="+_curentryid+"&_memo="+_memo;		
	}
	
	
	/***********发送任务详情
	 * @param _ydhid
	 * @param _userid
	 * @param _interid
	 * @param _httpurl
	 * @return
	 */
	public static String sendTaskDetail(String _ydhid,String _userid,String _interid,String _httpurl){
		// sendTaskDetail looks a task up by _interid at taskdetail, while receiverTaskDetail looks
		// one up by _billid at TaskGet; both paths are under /ywqwqtask.
		return "/ywqwqtask/taskdetail?_ydhid="+_ydhid+"&_userid="+_userid+"&_interid="+_interid+"&_httpurl="+_httpurl;
	}
	
	/************收到的任务详情
	 */
	public static String receiverTaskDetail(String _ydhid,String _userid,String _billid,String _httpurl){
		return "/ywqwqtask/TaskGet?_ydhid="+_ydhid+"&_userid="+_userid+"&_billid="+_billid+"&_httpurl="+_httpurl;
	}
	
	
	/********取消任务
	 */
	public static String cancalTask(String _ydhid,String _userid,String _billid){
		// Sends only three keys and no _httpurl.
		return "/ywqwqtask/TaskDel?_ydhid="+_ydhid+"&_userid="+_userid+"&_billid="+_billid;		
	}
	
	/********完成任务
	 */
	public static String submitTask(String _ydhid,String _userid,String _billid,String _context){
		// _context goes in as one value after _billid.
		return "/ywqwqtask/TaskOk?_ydhid="+_ydhid+"&_userid="+_userid+"&_billid="+_billid+"&_context="+_context;
	}
	
	/**************工作汇报详情
	 */
	public static String getWorkReportDetail(String _ydhid,String _interid){
		// Sends no user id; only _ydhid and _interid.
		return "/ywqwqmanage/DailyReportDetail?_ydhid="+_ydhid+"&_interid="+_interid;
	}
	
	/*****提交工作汇报
	 */
	public static String postWorkReport(String _ydhid,String _userid,String _context){
		return "/ywqwqmanage/DailyReport?_ydhid="+_ydhid+"&_userid="+_userid+"&_context="+_context;
	}
	
	/*******获取移动考勤时间
	 */
	public static String getAttendanceTime(String _ydhid,String _userid){
		return "/ywqwqmanage/kqtime?_ydhid="+_ydhid+"&_userid="+_userid;
	}
	
	/**是否显示下级的拜访
	 */
	public static String isShowXs(String _ydhid,String _userid){
		return "/ywqwqmanage/ywqOrgaVisitShowLowerLevel?_ydhid="+_ydhid+"&_userid="+_userid;
	}
	
	/**客户拜访表
	 */
	public static String getCustomerVist(String _ydhid,String _userid,String _date,String _getmyself,String _empname,String _deptname){
		// The six values are written in signature order; _getmyself is text, so its exact value is
		// chosen by the caller.
		return "/ywqwqmanage/ywqOrgaVisitList?_ydhid="+_ydhid+"&_userid="+_userid+"&_date="+_date+"&_getmyself="+_getmyself+"&_empname="+_empname+"&_deptname="+_deptname;
	}
	
	
	/**客户开始拜访获取拜访单ID
	 */
	public static String getCustomerVistId(String _ydhid,String _userid,String _orgaid,String _date,String _gpsadd){
		// _gpsadd is written last, after _orgaid and _date.
		return "/ywqwqmanage/ywqOrgaVisitStarting?_ydhid="+_ydhid+"&_userid="+_userid+"&_orgaid="+_orgaid+"&_date="+_date+"&_gpsadd="+_gpsadd;
	}
	
	
	
	/**客户拜访单拜访详情
	 */
	public static String getCustomerVistList(String _ydhid,String _interid){
		return "/ywqwqmanage/ywqOrgaVisit?_ydhid="+_ydhid+"&_interid="+_interid;
	}
	
	
	/**进行中
	 */
	public static String getCustomerVistImage(String _ydhid,String _interid,String _visitentryid,String _httpurl){
		// _visitentryid is placed between _interid and _httpurl.
		return "/ywqwqmanage/ywqOrgaVisitGetDoing?_ydhid="+_ydhid+"&_interid="+_interid+"&_visitentryid="+_visitentryid+"&_httpurl="+_httpurl;
	}
	
	/**进行中提交
	 */
	public static String postImage(String _ydhid,String _interid,String _visitentryid,String _imagelist,String _memo,String _pp,String _goodsname,String _cxtype,String _cxresult){
		// Nine keys in signature order, from _ydhid through _cxresult, each copied as given.
		return "/ywqwqmanage/ywqOrgaVisitDoing?_ydhid="+_ydhid+"&_interid="+_interid+"&_visitentryid="+_visitentryid+"&_imagelist="+_imagelist+"&_memo="+_memo+"&_pp="+_pp+"&_goodsname="+_goodsname+"&_cxtype="+_cxtype+"&_cxresult="+_cxresult;
	}

	/**拜访完成
	 */
	public static String completevist(String _ydhid,String _interid){
		return "/ywqwqmanage/ywqOrgaVisitClose?_ydhid="+_ydhid+"&_interid="+_interid;
	}
	
	/**拜访详情绑定订单接口
	 */
	public static String bindId(String _ydhid,String _interid,String _orderbillid){
		// _orderbillid is appended after _interid.
		return "/ywqwqmanage/ywqOrgaVisitOrderSet?_ydhid="+_ydhid+"&_interid="+_interid+"&_orderbillid="+_orderbillid;
	}
	
	
	/**拜访判断,拜访计划接口
	 */
	public static String getPlanVist(String _ydhid,String _userid,String _date){
		return "/ywqwqmanage/ywqOrgaVisitPlan?_ydhid="+_ydhid+"&_userid="+_userid+"&_date="+_date;
	}
	
	/****获取添加客户列表
	 */
	public static String getVistAddCustomer(String _ydhid,String _userid,String _date,String _organame){
		// _organame is the last key, so a search text is placed at the end of the query.
		return "/ywqwqmanage/ywqOrgaVisitPlanAddOrga?_ydhid="+_ydhid+"&_userid="+_userid+"&_date="+_date+"&_organame="+_organame;
	}
	
	/**
	 * 增加任务时选择人员
	 */
	public static String getTaskAddCustomer(String _ydhid,String _userid,String _httpurl){
		// Path under /ywqwqtask, not /ywqwqmanage like the neighbouring visit builders.
		return "/ywqwqtask/ywqselectuser?_ydhid="+_ydhid+"&_userid="+_userid+"&_httpurl="+_httpurl;
	}
	
	/**添加客户提交
	 */
	public static String getVistAddCustomerSubmit(String _ydhid,String _userid,String _orgaidlist,String _date){
		// _orgaidlist goes in as one value, before _date.
		return "/ywqwqmanage/ywqOrgaVisitPlanAddOrgaConfirm?_ydhid="+_ydhid+"&_userid="+_userid+"&_orgaidlist="+_orgaidlist+"&_date="+_date;
	}
	
	/***************客户是否已经临时添加
	 */
	public static String isVist(String _ydhid,String _orgaid,String _date){
		// isVist and deleteVist take the same three values and differ only in path:
		// ywqOrgaVisitTemp versus ywqOrgaVisitPlanDel.
		return "/ywqwqmanage/ywqOrgaVisitTemp?_ydhid="+_ydhid+"&_orgaid="+_orgaid+"&_date="+_date;
	}
	
	
	/*****删除拜访计划
	 */
	public static String deleteVist(String _ydhid,String _orgaid,String _date){
		return "/ywqwqmanage/ywqOrgaVisitPlanDel?_ydhid="+_ydhid+"&_orgaid="+_orgaid+"&_date="+_date;
	}
	
	
	
	/*****************************出差出勤和申请******************************/
	
	/**出差的列表
	 */
	public static String bussiness(String _ydhid,String _userid,String _year,String _month,String _deptname,String _emp,String _pageno,String _httpurl){
		// bussiness, leave and otherApply share the same eight parameters and query layout and
		// differ only in path; a page of "1" gives ...&_pageno=1&_httpurl=<url> in each.
		return "/ywqWqApproval/OnBusinessList?_ydhid="+_ydhid+"&_userid="+_userid+"&_year="+_year+"&_month="+_month+"&_deptname="+_deptname+"&_emp="+_emp+"&_pageno="+_pageno+"&_httpurl="+_httpurl;
	}
	
	/***请假的列表
	 */
	public static String leave(String _ydhid,String _userid,String _year,String _month,String _deptname,String _emp,String _pageno,String _httpurl){
		return "/ywqWqApproval/LeaveList?_ydhid="+_ydhid+"&_userid="+_userid+"&_year="+_year+"&_month="+_month+"&_deptname="+_deptname+"&_emp="+_emp+"&_pageno="+_pageno+"&_httpurl="+_httpurl;
	}
	
	/**其他申请的列表
	 */
	public static String otherApply(String _ydhid,String _userid,String _year,String _month,String _deptname,String _emp,String _pageno,String _httpurl){
		return "/ywqWqApproval/OthersAskForList?_ydhid="+_ydhid+"&_userid="+_userid+"&_year="+_year+"&_month="+_month+"&_deptname="+_deptname+"&_emp="+_emp+"&_pageno="+_pageno+"&_httpurl="+_httpurl;
	}
	
	/***出差出勤弹出框
	 */
	public static String goBussinessList(String _ydhid,String _userid){
		return "/ywqWqApproval/OnBusinessRepareList?_ydhid="+_ydhid+"&_userid="+_userid;
	}
	
	
	/**去出差还是出勤
	 */
	public static String  goBussiness(String _ydhid,String _userid,String _billid){
		// Sends only _ydhid, _userid and _billid to /ywqWqApproval/OnBusiness.
		return "/ywqWqApproval/OnBusiness?_ydhid="+_ydhid+"&_userid="+_userid+"&_billid="+_billid;
	}
	
	
	
	/**************出差处理后的详情*************/
	public static String bussinessDetail(String _ydhid,String _interid,String _httpurl){
		// Overloaded with the four-argument bussinessDetail below: the three-argument form builds
		// OnBusinessDetail keyed by _interid, and the four-argument form builds
		// OnBusinessAskForDetail keyed by _billid.
		return "/ywqWqApproval/OnBusinessDetail?_ydhid="+_ydhid+"&_interid="+_interid+"&_httpurl="+_httpurl;
	}
	
	
	
	/**审核的列表
	 */
	public static String auditList(String _ydhid,String _userid,String _gettype,String _httpurl,String _biller,String _approvaltype,String _pageno){
		// Seven keys in signature order, with _pageno last.
		return "/ywqWqApproval/ApprovalList?_ydhid="+_ydhid+"&_userid="+_userid+"&_gettype="+_gettype+"&_httpurl="+_httpurl+"&_biller="+_biller+"&_approvaltype="+_approvaltype+"&_pageno="+_pageno;
	}
	
	
	/**提交费用申请
	 */
	
	public static String costSubmit(){
		// costSubmit, bussinessSubmit, leaveSubmit and otherSubmit each return only a path ending
		// in "?", with no keys, so the caller has to add any values.
		return "/ywqwqapproval/ExpensesAskForSave?";
	}
	
	/**
	 * 提交出差出勤
	 */
	public static String bussinessSubmit(){
		return "/ywqwqapproval/OnBusinessAsk?";
	}
	
	/**
	 * 提交请假
	 */
	public static String leaveSubmit(){
		return "/ywqwqapproval/LeaveAskFor?";
	}
	/**
	 * 提交其他
	 */
	public static String otherSubmit(){
		return "/ywqwqapproval/OthersAskFor?";
	}
	
	/**费用申请详情
	 */
	public static String costDetail(String _ydhid,String _userid,String _billid,String _httpurl){
		// costDetail, the four-argument bussinessDetail, leaveDetail and otherDetail share one
		// layout (_ydhid, _userid, _billid, _httpurl) and differ only in path.
		return "/ywqWqApproval/ExpensesAskForDetail?_ydhid="+_ydhid+"&_userid="+_userid+"&_billid="+_billid+"&_httpurl="+_httpurl;
	}
	
	/**出差出勤申请详情
	 */
	public static String bussinessDetail(String _ydhid,String _userid,String _billid,String _httpurl){
		return "/ywqWqApproval/OnBusinessAskForDetail?_ydhid="+_ydhid+"&_userid="+_userid+"&_billid="+_billid+"&_httpurl="+_httpurl;
	}
	
	/**请假申请详情
	 */
	public static String leaveDetail(String _ydhid,String _userid,String _billid,String _httpurl){
		return "/ywqWqApproval/LeaveAskForDetail?_ydhid="+_ydhid+"&_userid="+_userid+"&_billid="+_billid+"&_httpurl="+_httpurl;
	}
	
	/****其他申请详情
	 */
	public static String otherDetail(String _ydhid,String _userid,String _billid,String _httpurl){
		return "/ywqWqApproval/OthersAskForDetail?_ydhid="+_ydhid+"&_userid="+_userid+"&_billid="+_billid+"&_httpurl="+_httpurl;
	}
	
	
	/*****撤销费用申请
	 */
	public static String cancalCostApply(String _ydhid,String _userid,String _billid){
		// cancalCostApply and cancalBussinessApply build identical ApprovalCancel addresses from
		// the same three arguments.
		return "/ywqWqApproval/ApprovalCancel?_ydhid="+_ydhid+"&_userid="+_userid+"&_billid="+_billid;		
	}
	
	/**
	 * 撤销出差出勤申请的地址
	 */
	public static String cancalBussinessApply(String _ydhid,String _userid,String _billid){
		return "/ywqWqApproval/ApprovalCancel?_ydhid="+_ydhid+"&_userid="+_userid+"&_billid="+_billid;		
	}
	
	
	/************审核费用申请
	 */
	
	public static String auditCostApply(String _ydhid,String _userid,String _billid,String _agree,String _memo){
		// _agree is text, so the exact value that signals agreement is chosen by the caller; _memo
		// closes the query.
		return "/ywqWqApproval/ApprovalCheck?_ydhid="+_ydhid+"&_userid="+_userid+"&_billid="+_billid+"&_agree="+_agree+"&_memo="+_memo;
	}
	
	
	
	/********照相提醒提交
	 */
	public static String postCameraRemind(String _ydhid,String _userid,String _remark,String _imagelist,String _gpsadd){
		// _gpsadd is written last, after _remark and _imagelist.
		return "/ywqWqApproval/PhotoRecord?_ydhid="+_ydhid+"&_userid="+_userid+"&_remark="+_remark+"&_imagelist="+_imagelist+"&_gpsadd="+_gpsadd;	
	}
	
	
	
	/*****添加我的任务接口
	 */
	public static String addTask(String _ydhid,String _userid,String _dotime,String _orgaid,String _useridlist,String _task){
		// _useridlist goes in as one value after _orgaid, and _task is the final key.
		return "/ywqwqtask/NewTask?_ydhid="+_ydhid+"&_userid="+_userid+"&_dotime="+_dotime+"&_orgaid="+_orgaid+"&_useridlist="+_useridlist+"&_task="+_task;		
	}
	
	
	
	
	
	
	
	
	
	/*****************************Login********************************/
	// pwd 放在表单中提交，不进地址
	public static String getData(String company,String username,String ydhid,String userid,String loginHttp) {
		// Returns a full http address; the five values go in signature order, under keys that have
		// no leading underscore.
		return "http://login.example/ywq_login_info.php" + "?company="
				+ company + "&username=" + username
				+ "&ydhid=" + ydhid + "&userid=" + userid + "&loginHttp="
				+ loginHttp;
	}
	
	
	/***********初始化的接口
	 */
	public static String getStatus(){
		// No-argument overload of getStatus that returns a fixed full http address with no query.
		return "http://init.example/ywq.php";
	}
}
