/*
 * Popup menu with four fixed actions for one stock-detail row. goActivity packs the row's item id,
 * goods name, unit, packey, position and a SearchStockeyBean into extras, and onCreate unpacks
 * them and fills goodsMenu from string resources. A tap dispatches on the row index to the
 * matching screen and then closes the popup.
 */
package com.lr.oms.ui.report;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lr.oms.R;
import com.lr.oms.adapter.CustomerMenuAdapter;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.SearchStockeyBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.data.ChangePriceActivity;
import com.lr.oms.ui.data.ProductImageActivity;
import com.lr.oms.ui.data.StockeyActivity;
import com.smart.library.manager.AppManager;
import com.smart.library.util.IntentUtil;

/**
 * 库存明细弹框
 */
public class ToastStockDetailMenuActivity extends BaseActivity{
    private ListView lvMenu;
    /**
     * Exactly four entries, one per case in the click switch; adding an entry needs a matching
     * case and a larger array.
     */
    private String[] goodsMenu = new String[4];
    private CustomerMenuAdapter menuAdapter;
    private UserBean userBean;
    private String groupId,itemId,goodsName,unit,packey;
    private int position;
    private SearchStockeyBean searchStockeyBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_toast_menu);
        userBean= DataStorage.getLoginData(this);
        groupId=getIntent().getExtras().getString("groupId");
        itemId=getIntent().getExtras().getString("itemId");
        goodsName=getIntent().getExtras().getString("goodsName");
        unit=getIntent().getExtras().getString("unit");
        packey=getIntent().getExtras().getString("packey");
        // Defaults to 0 if the caller did not put a position.
        position=getIntent().getExtras().getInt("position");
        searchStockeyBean= (SearchStockeyBean) getIntent().getExtras().getSerializable("searchStockeyBean");
        // The order of these four assignments decides which row index maps to which case below.
        goodsMenu[0]=getResources().getString(R.string.report_order_input_num_price);
        goodsMenu[1]=getResources().getString(R.string.stock_detail_fenbu);
        goodsMenu[2]=getResources().getString(R.string.image_list_title);
        goodsMenu[3]=getResources().getString(R.string.inventory_ledger_title);
        lvMenu=(ListView) findViewById(R.id.lv_toast_menu);
        menuAdapter=new CustomerMenuAdapter(goodsMenu,this);
        lvMenu.setAdapter(menuAdapter);
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is the tapped row: 0 edits price or quantity, 1 opens the distribution map,
                // 2 opens product images, 3 opens the inventory ledger.
                switch (arg2){
                    case 0://修改单价/数量
                        ChangePriceActivity.goActivity(ToastStockDetailMenuActivity.this,itemId,goodsName,false,position,packey,unit,null);
                        break;
                    case 1://分布图
                        StockeyActivity.goActivity(ToastStockDetailMenuActivity.this,itemId);
                        break;
                    case 2://图片
                        ProductImageActivity.goActivity(ToastStockDetailMenuActivity.this,goodsName,itemId,getResources().getString(R.string.image_list_title),-1);
                        break;
                    case 3:
                        // The shared search bean is narrowed to this row's goods name and item id
                        // before it is handed to the ledger screen.
                        searchStockeyBean.setGoodsname(goodsName);
                        searchStockeyBean.setItemid(itemId);
                        InventoryLedgerActivity.goActivity(ToastStockDetailMenuActivity.this,true,searchStockeyBean);
                        break;
                }
                // Runs after every case, so the popup closes once the target screen has been
                // started.
                AppManager.getAppManager().finishActivity();
            }
        });
    }
    /**
     * The keys here must match the ones onCreate reads; an unset String key reads back as null.
     */
    public static void goActivity(Context mcontext,String groupId,String itemId,String goodsName,String unit,String packey,int position,SearchStockeyBean searchStockeyBean){
        Bundle bundle=new Bundle();
        bundle.putString("groupId",groupId);
        bundle.putString("itemId",itemId);
        bundle.putString("goodsName",goodsName);
        bundle.putString("unit",unit);
        bundle.putString("packey",packey);
        bundle.putInt("position",position);
        bundle.putSerializable("searchStockeyBean",searchStockeyBean);
        IntentUtil.mStartActivityWithBundle(mcontext,ToastStockDetailMenuActivity.class,bundle);
    }
}
