/*
 * Shows a "more" menu grid titled from the intent's "title" extra, and opens a contract payment
 * screen from a returned "barcode" extra. onCreate sets the title, back button, grid view and
 * MenuDao, then submits a MenuMoreLoadRunnable to the ThreadPools cached pool instead of loading
 * menus itself.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.os.Bundle;

import com.brivefen.dgmobile.adapter.MenuAdapter;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.database.MenuDao;
import com.brivefen.dgmobile.ui.InsideGridView;
import com.brivefen.dgmobile.vo.MenuVo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 更多菜单
 *
 */
public class MenuMoreActivity extends BaseActivity {

	private String title = "";

	InsideGridView gridView;
	MenuDao menuService;

	List<MenuVo.DatalistVo> menuItems = new ArrayList<MenuVo.DatalistVo>();
	MenuAdapter adapter = null;
	
	private ExecutorService executor = ThreadPools.getCachedPool();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_more);

		Bundle b = getIntent().getExtras();
		if (b != null) {
			if (b.containsKey("title"))
				title = b.getString("title");
		}
		setTitleText(title);
		showBackButton();

		gridView = (InsideGridView) findViewById(R.id.gvMenu);
		menuService = new MenuDao(this);

		executor.execute(new MenuMoreLoadRunnable(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1011 with RESULT_OK and a non-null data intent is handled, and its
		// "barcode" string is forwarded as "code". super.onActivityResult still runs for every
		// result.
		if(requestCode == 1011 && resultCode == RESULT_OK && data != null) {
			Bundle b = data.getExtras();
			if(b == null) return;
			if(b.containsKey("barcode")) {
				Intent pi = new Intent();
				pi.setClass(this, ContractPayActivity.class);
				pi.putExtra("code", b.getString("barcode"));
				pi.putExtra("title", this.getString(R.string.contract_pay));
				this.startActivity(pi);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	

}
