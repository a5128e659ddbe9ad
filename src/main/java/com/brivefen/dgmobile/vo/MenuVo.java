/*
 * Models the side menu response as a tree. The outer object holds one ResultVo with a ConditionVo
 * and a list of top-level DatalistVo entries, and each entry holds its own child list cList of
 * further DatalistVo entries. Getters on the outer object and on ResultVo substitute a fresh empty
 * object or list when the field is null, without storing it, so repeated calls on an unset object
 * return different instances. Each entry also carries icon state: a Bitmap, a state number and a
 * local image id.
 */
package com.brivefen.dgmobile.vo;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 左侧菜单
 * 
 */
public class MenuVo extends BaseVo {

    private ResultVo result;

    public ResultVo getResult() {
        // Because the substitute is not stored, calling getResult().setDatalist(...) on an unset
        // object changes a throwaway instance; call setResult first.
        return result != null ? result : new ResultVo();
    }

    public void setResult(ResultVo result) {
        this.result = result;
    }

    public class ResultVo {
        private ConditionVo condition;
        private List<DatalistVo> datalist;

        public ConditionVo getCondition() {
            return condition != null ? condition : new ConditionVo();
        }

        public void setCondition(ConditionVo condition) {
            this.condition = condition;
        }

        public List<DatalistVo> getDatalist() {
            return datalist != null ? datalist : new ArrayList<DatalistVo>();
        }

        public void setDatalist(List<DatalistVo> datalist) {
            this.datalist = datalist;
        }
    }

    public class ConditionVo {
        private String fid = "";

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }
    }

    public class DatalistVo {
        private String name = "";
        private String rid = "";
        private String icon = "";
        /**
         * Children use the same type, so the tree can nest to any depth. getcList returns this
         * list itself without a null guard.
         */
        private List<DatalistVo> cList = new ArrayList<DatalistVo>();
        private String code = "";
        private String pid = "";

        /**
         * Starts null and is filled only by setBmp, which keeps the image object together with its
         * menu entry.
         */
        private Bitmap bmp = null; // 该菜单图标的Bitmap对象
        private int image_state = 9991; // 是否已下载该图标
        private int imageId = 0; // 本地图片ID 如果该值非0，直接使用本地图片

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public List<DatalistVo> getcList() {
            return cList;
        }

        public void setcList(List<DatalistVo> cList) {
            this.cList = cList;
        }

        /**
         * Expects a non-null code. The value is trimmed, so " A1 " is returned as "A1".
         */
        public String getCode() {
            return code.toString().trim();
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public Bitmap getBmp() {
            return bmp;
        }

        public void setBmp(Bitmap bmp) {
            this.bmp = bmp;
        }

        public int getImage_state() {
            return image_state;
        }

        public void setImage_state(int image_state) {
            this.image_state = image_state;
        }

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }
    }
}
