/*
 * Turns site names, given either as plain strings or as cloud company records, into an index
 * sorted by uppercase pinyin. It fills parallel lists of display names and first letters, plus a
 * map from each first letter to the position where that letter's run begins. Both constructors
 * wrap their input in SiteInfo objects and hand them to dealSiteInfo, which does all the sorting
 * and indexing.
 */
package com.zenbenia.ui.bean;

import com.zenbenia.data.bean.trade.CloudTradeCompany;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EsSiteListData {

    private List<CloudTradeCompany> mCloudTradeCompanies;
    private List<String> mSiteNameList;
    private List<String> mFirstCharList;
    private Map<String, Integer> mFirstIndexMap;
    private Map<String, Integer> mEndIndexMap;

    public EsSiteListData (ArrayList<String> siteListFromLocal){

        ArrayList<SiteInfo> siteInfoList = new ArrayList<>();

        for(String item : siteListFromLocal){
            SiteInfo siteInfo = new SiteInfo(item);
            siteInfoList.add(siteInfo);
        }
        dealSiteInfo(siteInfoList);
    }

    public EsSiteListData (List<CloudTradeCompany> siteListFromCloud) {

        ArrayList<SiteInfo> siteInfoList = new ArrayList<>();

        for (int i = 0; i < siteListFromCloud.size(); i++) {
            SiteInfo siteInfo = new SiteInfo(siteListFromCloud.get(i));
            siteInfoList.add(siteInfo);
        }

        dealSiteInfo(siteInfoList);

    }

    /**
     * Sorting is a plain string comparison of the uppercase pinyin, so letters order by character
     * code.
     */
    private void dealSiteInfo(List<SiteInfo> siteInfoList) {

        Collections.sort(siteInfoList, new Comparator<SiteInfo>() {
            @Override
            public int compare(SiteInfo o1, SiteInfo o2) {
                return o1.getPinyin().compareTo(o2.getPinyin());
            }
        });

        // For empty input no list or map is created, so every getter returns null.
        if(siteInfoList.size() > 0){
            mCloudTradeCompanies = new ArrayList<>();
            mSiteNameList = new ArrayList<>();
            mFirstCharList = new ArrayList<>();
            mEndIndexMap = new HashMap<>();
        }

        String lastChar = "";

        for (int i = 0; i < siteInfoList.size(); i++) {

            // Only cloud entries add to the company list, so for cloud input it stays parallel to
            // the name list, and cloud names get the address type name appended after a space.
            if(siteInfoList.get(i).getmCloudCompany() != null){
                mCloudTradeCompanies.add(siteInfoList.get(i).getmCloudCompany());
                mSiteNameList.add(siteInfoList.get(i).getmCloudCompany().getCompanyName()
                        + " " + siteInfoList.get(i).getmCloudCompany().getAddrTypeName());
            }else {
                mSiteNameList.add(siteInfoList.get(i).getCompanyName());
            }

            String firstChar = siteInfoList.get(i).getFirstChar();

            mFirstCharList.add(firstChar);

            // Because sorting groups equal letters, this records the first index of each run; for
            // first letters A, A, B the map becomes {A=0, B=2}. An empty first letter at index 0
            // matches the initial lastChar and gets no entry.
            if(!lastChar.equals(firstChar)){
                mEndIndexMap.put(firstChar,i);
                lastChar = firstChar;
            }
        }

    }

    public List<CloudTradeCompany> getCloudTradeCompanies() {
        return mCloudTradeCompanies;
    }

    public List<String> getSiteNameList() {
        return mSiteNameList;
    }

    public List<String> getFirstCharList() {
        return mFirstCharList;
    }

    public Map<String, Integer> getEndIndexMap() {
        return mEndIndexMap;
    }

    public class SiteInfo {
        private String mSitePinyin;
        private String mCompanyName;
        private CloudTradeCompany mCloudCompany;

        public SiteInfo(CloudTradeCompany cloudCompany){
            mCloudCompany = cloudCompany;
            // Pinyin.toPinyin puts a space between the pinyin of each character, so the sort key
            // follows the pronunciation of the whole name.
            mSitePinyin = Pinyin.toPinyin(cloudCompany.getCompanyName(), " ").toUpperCase();
        }

        public SiteInfo(String siteName){
            mCloudCompany = null;
            mCompanyName = siteName;
            mSitePinyin = Pinyin.toPinyin(siteName, " ").toUpperCase();
        }

        public CloudTradeCompany getmCloudCompany() {
            return mCloudCompany;
        }

        public String getCompanyName() {
            if(mCloudCompany != null) {
                return mCloudCompany.getCompanyName();
            }
            return mCompanyName;
        }

        public String getPinyin() {
            return mSitePinyin;
        }

        /**
         * Returns the first character of the uppercase pinyin as a string, or an empty string when
         * the name produced no pinyin.
         */
        public String getFirstChar() {

            if(mSitePinyin.length() < 1){
                return "";
            }

            return mSitePinyin.charAt(0) + "";
        }
    }
}
