/*
 * Holds a built-in JSON text shaped like a server reply for the top-level menu: message, a result
 * with an empty username and uid condition plus a datalist, then state and code 200. Each datalist
 * entry carries a name, a string rid, an empty icon, an empty cList, a string code and a numeric
 * level.
 */
package com.brivefen.dgmobile.sqldata;

/**
 * Only a constant holder; it has no methods or state.
 */
public class LocalMenuDefalt {
	/**
	 * The literal has nine entries, with levels rising in listed order (1, then 9 through 16) and
	 * rids in no order. Every cList is empty, so no entry has children. Quotes are escaped and
	 * newlines embedded, so any edit must keep the concatenated text valid JSON.
	 */
	public static final String json=
	"{\n" +
			"  \"message\": \"成功\",\n" +
			"  \"result\": {\n" +
			"    \"condition\": {\n" +
			"      \"username\": \"\",\n" +
			"      \"uid\": \"\"\n" +
			"    },\n" +
			"    \"datalist\": [\n" +
			"      {\n" +
			"        \"name\": \"工作动态\",\n" +
			"        \"rid\": \"5\",\n" +
			"        \"icon\": \"\",\n" +
			"        \"cList\": [\n" +
			"          \n" +
			"        ],\n" +
			"        \"code\": \"101029\",\n" +
			"        \"level\": 1\n" +
			"      },\n" +
			"      {\n" +
			"        \"name\": \"网上交易\",\n" +
			"        \"rid\": \"7\",\n" +
			"        \"icon\": \"\",\n" +
			"        \"cList\": [\n" +
			"          \n" +
			"        ],\n" +
			"        \"code\": \"6\",\n" +
			"        \"level\": 9\n" +
			"      },\n" +
			"      {\n" +
			"        \"name\": \"招标信息\",\n" +
			"        \"rid\": \"1\",\n" +
			"        \"icon\": \"\",\n" +
			"        \"cList\": [\n" +
			"          \n" +
			"        ],\n" +
			"        \"code\": \"100598\",\n" +
			"        \"level\": 10\n" +
			"      },\n" +
			"      {\n" +
			"        \"name\": \"交易公告\",\n" +
			"        \"rid\": \"2\",\n" +
			"        \"icon\": \"\",\n" +
			"        \"cList\": [\n" +
			"          \n" +
			"        ],\n" +
			"        \"code\": \"100624\",\n" +
			"        \"level\": 11\n" +
			"      },\n" +
			"      {\n" +
			"        \"name\": \"成交信息\",\n" +
			"        \"rid\": \"3\",\n" +
			"        \"icon\": \"\",\n" +
			"        \"cList\": [\n" +
			"          \n" +
			"        ],\n" +
			"        \"code\": \"100609\",\n" +
			"        \"level\": 12\n" +
			"      },\n" +
			"      {\n" +
			"        \"name\": \"流标信息\",\n" +
			"        \"rid\": \"6\",\n" +
			"        \"icon\": \"\",\n" +
			"        \"cList\": [\n" +
			"          \n" +
			"        ],\n" +
			"        \"code\": \"101021\",\n" +
			"        \"level\": 13\n" +
			"      },\n" +
			"      {\n" +
			"        \"name\": \"需求信息\",\n" +
			"        \"rid\": \"4\",\n" +
			"        \"icon\": \"\",\n" +
			"        \"cList\": [\n" +
			"          \n" +
			"        ],\n" +
			"        \"code\": \"100610\",\n" +
			"        \"level\": 14\n" +
			"      },\n" +
			"      {\n" +
			"        \"name\": \"政策法规\",\n" +
			"        \"rid\": \"26\",\n" +
			"        \"icon\": \"\",\n" +
			"        \"cList\": [\n" +
			"          \n" +
			"        ],\n" +
			"        \"code\": \"205\",\n" +
			"        \"level\": 15\n" +
			"      },\n" +
			"      {\n" +
			"        \"name\": \"部门职能\",\n" +
			"        \"rid\": \"25\",\n" +
			"        \"icon\": \"\",\n" +
			"        \"cList\": [\n" +
			"          \n" +
			"        ],\n" +
			"        \"code\": \"204\",\n" +
			"        \"level\": 16\n" +
			"      }\n" +
			"    ]\n" +
			"  },\n" +
			"  \"state\": \"success\",\n" +
			"  \"code\": 200\n" +
			"}";
}
