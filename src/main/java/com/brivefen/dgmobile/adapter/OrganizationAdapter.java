/*
 * Lists organizations with a title and a check icon, and toggles their selected flag as
 * multi-select or single-select. In mode 0, each bind queries OrganizationDao for the row's
 * children and hides the icon when there are any. The query result is stored in matchedOrgs and
 * handed to both click listeners, which allow selection only when it is empty. The click target's
 * tag holds the row position, which the listeners read back to call toggleSelection.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.ListSearchSecondInfo;
import com.brivefen.dgmobile.database.OrganizationDao;

import java.util.List;

public class OrganizationAdapter extends BaseAdapter {
	private Context context;
	private List<ListSearchSecondInfo> organizations;
	/**
	 * Created in the constructor; used only in mode 0.
	 */
	private OrganizationDao organizationDao;
	/**
	 * Assigned by getView in mode 0 from the row being bound. Both click listeners get the value
	 * of their own row to decide whether selection is allowed.
	 */
	List<ListSearchSecondInfo> matchedOrgs;
	private class OrganizationHolder {
		public TextView titleView;
		public ImageView checkIcon;
		public LinearLayout linkLayout;
	}
	/**
	 * 0 runs the children query and the icon rule; any other value lets every click toggle.
	 */
	int mode=0;
	/**
	 * 0 lets several rows be selected; any other value keeps at most one.
	 */
	private int selectMode = 1;//单选或多选



	@Override
	public Object getItem(int position) {
		return getOrganization(position);
	}

	public OrganizationAdapter(Context context, List<ListSearchSecondInfo> organizations,int mode,int selectMode) {
		this.context = context;
		this.organizations = organizations;
		this.mode = mode;
		this.selectMode = selectMode;//0:checkbox 1:radiobutton
		organizationDao=new OrganizationDao(this.context);
	}

	@Override
	public int getCount() {
		return organizations.size();
	}

	public ListSearchSecondInfo getOrganization(int position) {
		return organizations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {

		OrganizationHolder holder = null;

		if (convertView == null) {
			holder = new OrganizationHolder();
			convertView = View.inflate(context, R.layout.list_organization_item,
					null);
			holder.linkLayout=(LinearLayout) convertView.findViewById(R.id.link_linear);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.link_img);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (OrganizationHolder) convertView.getTag();
		}

		ListSearchSecondInfo organization = organizations.get(postion);

		if(mode==0){//organization set mode
			try{
				// An exception from the query is swallowed, and matchedOrgs keeps the value from
				// the previous bind.
				matchedOrgs=organizationDao.queryChildrenByPid(organization.getKey());
			}catch(Exception e){}
			if(matchedOrgs!=null && matchedOrgs.size()>0){
				holder.checkIcon.setVisibility(View.INVISIBLE);
			}else{
				holder.checkIcon.setVisibility(View.VISIBLE);
			}

		}
		// The tag is the Integer position; the listeners convert it back with toString and
		// Integer.valueOf.
		holder.linkLayout.setTag(postion);//设置选择事件
		// Each listener captures the matchedOrgs reference current at bind time; outside mode 0
		// this method never assigns it.
		holder.linkLayout.setOnClickListener(new OrganizationClickListener(this, matchedOrgs));
		holder.checkIcon.setTag(postion);//设置选择事件
		holder.checkIcon.setOnClickListener(new OrganizationCheckListener(this, matchedOrgs));
		
		if (organization.isSelect())//判断是选中
			holder.checkIcon.setImageResource(R.drawable.single_check_click_pressed);
		else
			holder.checkIcon.setImageResource(R.drawable.single_check_click_normal);

		holder.titleView.setText(organization.getName());
		return convertView;
	}

	/**
	 * In single-select, toggling the already selected row clears it, so no row may end up
	 * selected. Example: rows A (selected) and B; toggling 1 clears A and selects B, and toggling
	 * 1 again leaves none selected.
	 */
	public void  toggleSelection(int radioIndex){
		if(selectMode==0){//多选
			ListSearchSecondInfo data=organizations.get(radioIndex);
			//判断是否是被选中
			if(data.isSelect()){
				data.setSelect(false);
			}else{
				data.setSelect(true);
			}
		}else{
			//单选：只能一个被选中
			//其他的都要清空
			for(int i=0;i<organizations.size();i++){
				ListSearchSecondInfo data=organizations.get(i);
				if(i==radioIndex){
					if(data.isSelect()){
						data.setSelect(false);
					}else{
						data.setSelect(true);
					}
					
				}else{
					data.setSelect(false);
				}
			}
		}
		
		// The refresh makes getView redraw the icons from the updated select flags.
		this.notifyDataSetChanged();
		
	}

	public void setOrganizations(List<ListSearchSecondInfo> organizations) {
		this.organizations = organizations;
		this.notifyDataSetChanged();
	}
	
	public List<ListSearchSecondInfo> getOrganizations() {
		return organizations;
	}
}
