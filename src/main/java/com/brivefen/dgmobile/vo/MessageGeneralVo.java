/*
 * Parses one page of messages in one category: an int paging condition and a list of messages with
 * ids, titles, content, start time and a read flag. showtype is the one field callers can change,
 * so a message can be shown as read without a new reply.
 */
package com.brivefen.dgmobile.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the messages of one category: result.condition paging and result.datalist messages.
 */
public class MessageGeneralVo extends BaseVo {

	private ResultVo result = new ResultVo();

	public ResultVo getResult() {
		return result;
	}

	public class ResultVo {

		private ConditionVo condition = new ConditionVo();
		private List<DatalistVo> datalist = new ArrayList<DatalistVo>();

		public ConditionVo getCondition() {
			return condition;
		}

		public List<DatalistVo> getDatalist() {
			return datalist;
		}
	}

	public class ConditionVo {

		/**
		 * Paging is int here and starts at 0, so callers need no string parsing.
		 */
		private int page = 0;
		private int count = 0;
		private int total = 0;

		public int getPage() {
			return page;
		}

		public int getCount() {
			return count;
		}

		public int getTotal() {
			return total;
		}
	}

	public class DatalistVo {

		private String fid = "";
		/**
		 * fid and notice_id are separate ids; this class does not relate them.
		 */
		private String notice_id = "";
		private String title = "";
		private String ftitle = "";
		private String fcontent = "";
		private String fstart_time = "";
		private int showtype = 0; // 0 未读 1 已读

		public String getFid() {
			return fid;
		}

		public String getNotice_id() {
			return notice_id;
		}

		public String getTitle() {
			return title;
		}

		public String getFtitle() {
			return ftitle;
		}

		public String getFcontent() {
			return fcontent;
		}

		public String getFstart_time() {
			return fstart_time;
		}

		public int getShowtype() {
			return showtype;
		}

		/**
		 * Stores any int given, with no check that it is 0 or 1.
		 */
		public void setShowtype(int showtype) {
			this.showtype = showtype;
		}
	}
}
