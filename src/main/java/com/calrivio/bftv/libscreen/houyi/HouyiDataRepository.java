/*
 * Fetches main and secondary screen-saver ads through HouyiAdLoader, keeps their files in a cache
 * directory, and publishes playable entries through two MutableLiveData lists. Each listener does
 * its disk and download work on an RxJava io thread and posts results with postValue. A file named
 * after the position id and the MD5 of the ad URL is shown only once it exists; a missing file is
 * downloaded and skipped for that round. When the main request fails or has no file ready,
 * setDefaultImageList fills the main list from cached files or bundled pictures. Stale main files
 * are deleted when a new ad list arrives, and secondary files after seven days without use.
 */
package com.calrivio.bftv.libscreen.houyi;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;

import com.cyveto.houyi.ad.HouyiAdLoader;
import com.cyveto.houyi.ad.entity.AdEntity;
import com.cyveto.houyi.constants.AdMatType;
import com.cyveto.houyi.interfaces.HouyiAdListener;
import com.calrivio.bftv.libscreen.ApkAdvService;
import com.calrivio.bftv.libscreen.Configuration;
import com.calrivio.bftv.libscreen.ScreenApplication;
import com.calrivio.bftv.libscreen.model.DataEntity;
import com.calrivio.bftv.libscreen.model.HouYiDataEntity;
import com.calrivio.bftv.libscreen.model.Scheme;
import com.calrivio.bftv.libscreen.net.DownloadHelper;
import com.calrivio.bftv.libscreen.utils.Trace;
import com.calrivio.bftv.libscreen.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HouyiDataRepository{

    public static final String HOUYI_AD_JD_SCREEN_SAVER = "239891100859";//猴样-> 打包屏保
    /**
     * Not final: the constructor swaps in HOUYI_AD_JD_SCREEN_SAVER on the JD channel.
     * getLocalCacheFile uses it as the cache file prefix, so the prefix matches the position id
     * that was actually requested.
     */
    public static String HOUYI_AD_SCREEN_SAVER = "585127583507";//猴样 屏保 主
    public static final String HOUYI_AD_SCREEN_SAVER_SECONDARY = "901741530525";//猴样 屏保 次


    /**
     * Created lazily by instance(); later calls return this object and ignore their context
     * argument.
     */
    private static HouyiDataRepository sInstance = null;

    private Context mContext;
    /**
     * Main list, filled from fetched ads or by setDefaultImageList. Writers run on io threads,
     * hence postValue. A null value means the fallback itself threw.
     */
    private MutableLiveData<List<DataEntity>> mLiveDataList;
    private LinkedHashMap<String, String> customParams;
    /**
     * Secondary list. Null is posted when the request fails or returns nothing. An empty list is
     * posted when every file is still downloading.
     */
    private MutableLiveData<List<DataEntity>> mSecondLiveDataList;
    /**
     * Becomes true once a secondary file download is handed to ApkAdvService; isDownloading
     * reports it.
     */
    private boolean downloadingFlag = false;

    /**
     * Listener for requestHouyiAdData; it posts either the ready ads or, through
     * setDefaultImageList, the fallback list to mLiveDataList.
     */
    private HouyiAdListener mHouYiAdListener = new HouyiAdListener() {
        @Override
        public void onAdFailed(final String adId, int errorCode, Exception e) {
            Trace.Info("====Consult onAdFailed adId==" + adId+ "; errorCode="+errorCode);
            // A failed request still gives the screen saver content by falling back to local
            // files.
            setDefaultImageList();
        }

        @Override
        public void onAdSuccess(final String adPositionId, final List<AdEntity> listAd) {
            Trace.Info("====Consult onAdSuccess adId==" + adPositionId);
            if (listAd == null || listAd.size() == 0) {
                setDefaultImageList();
                return;
            }
            for (int i = 0; i < listAd.size(); i++) {
                Trace.Info("--->Consult onAdSuccess list： " + listAd.get(i).toString());
            }

            // File checks, deletion and entity building happen off the callback thread.
            Observable.just(listAd).subscribeOn(Schedulers.io()).doOnNext(new Consumer<List<AdEntity>>() {
                @Override
                public void accept(List<AdEntity> adEntities) throws Exception {
                    int errorCount = 0;
                    List<DataEntity> currentLiveData = new ArrayList<>();

                    // Runs before the existence checks so cached main files for ads no longer
                    // served are deleted, while files for current ads are kept.
                    checkLocalAdSource(adPositionId, adEntities);

                    int num = adEntities.size();
                    for (int i = 0; i < num; i++) {
                        AdEntity adEntity = adEntities.get(i);
                        String loadAdUrl = adEntity.getContentOrUrl();
                        Trace.Info("--->Consult onAdSuccess URL： " + loadAdUrl);
                        // The name is the position id, "_", the MD5 of the URL and the extension
                        // from getPostfix, so one URL always maps to one file and is fetched only
                        // once.
                        String adPath = ScreenApplication.HOUYI_AD_PIC_PATH + adPositionId +"_"+ Utils.getMD5(loadAdUrl) + Utils.getPostfix(loadAdUrl);
                        File adFile = new File(adPath);
                        // A missing file is downloaded but not shown now, because the completion
                        // callback only logs. The ad joins the list on a later request that finds
                        // the file, and errorCount records the skip.
                        if(!adFile.exists()){
                            Trace.Info("====file no exists. adPath[" + i + "]==" + adPath);
                            DownloadHelper downloadHelper = new DownloadHelper(mContext, loadAdUrl, adPath);
                            downloadHelper.setDownloadCompletedListener(new DownloadHelper.OnDownloadCompletedListener() {
                                @Override
                                public void onDownloadStart() {
                                    Trace.Info("====file no exists. download start");
                                }

                                @Override
                                public void onProgress(int p) {

                                }

                                @Override
                                public void onDownloadCompleted(int result, String filepath, String url) {
                                    Trace.Info("====file no exists. download Completed "+ result + "  " + filepath + "  "+ url);
                                }
                            });
                            downloadHelper.execute();
                            errorCount++;
                            continue;
                        }

                        //创建实例
                        DataEntity.DataType dataType = DataEntity.DataType.IMAGE;//默认图片
                        // A video mattype is video, and an image gets the file scheme on its path.
                        // Any other value stays IMAGE with a bare path.
                        if (adEntity.getMattype() == AdMatType.MAT_TYPE_VIDEO) {
                            dataType = DataEntity.DataType.VIDEO;
                        } else if (adEntity.getMattype() == AdMatType.MAT_TYPE_IMAGE) {
                            adPath = Scheme.FILE.wrap(adPath);
                        }

                        // Entities are built only for ads whose file is already on disk.
                        HouYiDataEntity dataEntity = new HouYiDataEntity(adPositionId, adEntity.getAdId(), adPath);
                        dataEntity.setDataType(dataType);
                        int sTime = adEntity.getStime();
                        // A non-positive stime leaves the entity's own default duration.
                        if(sTime > 0){
                            dataEntity.setSTime(sTime);
                        }
                        dataEntity.setAdType(String.valueOf(adEntity.getType()));
                        dataEntity.setIntent(adEntity.getTargetUrl());
                        dataEntity.setClick(adEntity.getClick());
                        dataEntity.setPv(adEntity.getPv());
                        dataEntity.setCustomMap(adEntity.getCustomMap());
                        // Marks these as main-position ads; the secondary listener sets true.
                        dataEntity.setIsSecAd(false);
                        currentLiveData.add(dataEntity);
                    }

                    // listAd and adEntities are the same list, so this holds only when every ad
                    // was skipped. For example, 3 ads with 3 missing files give the default list,
                    // and 3 ads with 1 missing post the other 2.
                    if(errorCount == listAd.size()){
                        Trace.Info("====Consult onAdSuccess to default");
                        currentLiveData.clear();
                        setDefaultImageList();
                    }else {
                        mLiveDataList.postValue(currentLiveData);
                    }
                }
            }).subscribe();
        }


    };

    /***
     * 猴样次图动态广告请求监听
     */
    private HouyiAdListener mSecAdListener = new HouyiAdListener() {
        // Listener for requestSecondHouyiAdData; it posts only to mSecondLiveDataList and never
        // falls back to default pictures.
        @Override
        public void onAdFailed(String s, int i, Exception e) {
            mSecondLiveDataList.postValue(null);
        }

        @Override
        public void onAdSuccess(final String adPositionId, final List<AdEntity> list) {
            if (list == null || list.size() == 0) {
                mSecondLiveDataList.postValue(null);
                return;
            }

            Observable.just(list).subscribeOn(Schedulers.io()).doOnNext(new Consumer<List<AdEntity>>() {
                @Override
                public void accept(List<AdEntity> adEntities) throws Exception {
                    List<DataEntity> items = new ArrayList<>();

                    if (adEntities.size() > 0) {//有动态数据
                        for(int i=0;i<adEntities.size();i++){
                            AdEntity adEntity = adEntities.get(i);
                            Trace.Debug("adEntity = " + adEntity.toString());
                            String loadAdUrl = adEntity.getContentOrUrl();
                            String adPath = ScreenApplication.HOUYI_AD_PIC_PATH + adPositionId + "_" + Utils.getMD5(loadAdUrl) + Utils.getPostfix(loadAdUrl);

                            File adFile = new File(adPath);
                            // Unlike the main listener, secondary downloads go through
                            // ApkAdvService, which receives the target path, the URL and a
                            // SEC_AD_DOWNLOAD type.
                            if(!adFile.exists()){//download
                                downloadingFlag = true;
                                Trace.Debug("file not existed for download");
                                Trace.Debug("file no exists. adPath[" + i + "]==" + adPath);
                                Intent service = new Intent(mContext, ApkAdvService.class);
                                service.putExtra("file_path", adPath);
                                service.putExtra("url", loadAdUrl);
                                service.putExtra("downloadType", "SEC_AD_DOWNLOAD");
                                mContext.startService(service);
                                // Runs once for each missing file, and each pass deletes secondary
                                // files at least seven days old.
                                checkSecAdSources();
                                continue;
                            }

                            //show
                            adFile.setLastModified(System.currentTimeMillis());
                            Trace.Debug("file exists. show");
                            //创建实例
                            DataEntity.DataType dataType = DataEntity.DataType.IMAGE;//默认图片
                            if (adEntity.getMattype() == AdMatType.MAT_TYPE_VIDEO) {
                                dataType = DataEntity.DataType.VIDEO;
                            } else if (adEntity.getMattype() == AdMatType.MAT_TYPE_IMAGE) {
                                adPath = Scheme.FILE.wrap(adPath);
                            }

                            Trace.Info("====add file adPath[" + i + "]==" + adPath);
                            HouYiDataEntity dataEntity = new HouYiDataEntity(adPositionId, adEntity.getAdId(), adPath);
                            int sTime = adEntity.getStime();
                            if(sTime > 0){
                                dataEntity.setSTime(sTime);
                            }
                            dataEntity.setDataType(dataType);
                            dataEntity.setAdType(String.valueOf(adEntity.getType()));
                            dataEntity.setIntent(adEntity.getTargetUrl());
                            dataEntity.setClick(adEntity.getClick());
                            dataEntity.setPv(adEntity.getPv());
                            dataEntity.setCustomMap(adEntity.getCustomMap());  //自定义类型
                            dataEntity.setIsSecAd(true);
                            items.add(dataEntity);
                        }
                    }
                    // Posted even when empty, so observers can tell "nothing ready yet" (empty)
                    // from failure (null).
                    mSecondLiveDataList.postValue(items);
                }
            }).subscribe();
        }
    };

    /****预先请求广告的监听,把本地没有的广告资源下载保存到本地****/
    private HouyiAdListener mFirstHouYiAdListener = new HouyiAdListener() {
        // Prefetch only: the same cleanup and downloads as the main listener, but nothing is
        // posted to any LiveData.
        @Override
        public void onAdFailed(String adId, int errorCode, Exception e) {
            // Only logged; the displayed list is left as it was.
            Trace.Info("====First Consult onAdFailed adId==" + adId+ "; errorCode="+errorCode);
        }

        @Override
        public void onAdSuccess(final String adPositionId, final List<AdEntity> listAd) {
            Trace.Info("====First Consult onAdSuccess adId==" + adPositionId);
            if (listAd == null || listAd.size() == 0) {
                return;
            }
            for (int i = 0; i < listAd.size(); i++) {
                Trace.Info("--->First Consult onAdSuccess list： " + listAd.get(i).toString());
            }

            Observable.just(listAd).subscribeOn(Schedulers.io()).doOnNext(new Consumer<List<AdEntity>>() {
                @Override
                public void accept(List<AdEntity> adEntities) throws Exception {
                    checkLocalAdSource(adPositionId, adEntities);

                    int num = adEntities.size();
                    for (int i = 0; i < num; i++) {
                        AdEntity adEntity = adEntities.get(i);
                        String loadAdUrl = adEntity.getContentOrUrl();
                        Trace.Info("--->First Consult onAdSuccess URL： " + loadAdUrl);
                        String adPath = ScreenApplication.HOUYI_AD_PIC_PATH + adPositionId +"_"+ Utils.getMD5(loadAdUrl) + Utils.getPostfix(loadAdUrl);
                        File adFile = new File(adPath);
                        if(!adFile.exists()){
                            Trace.Info("====First file no exists. adPath[" + i + "]==" + adPath);
                            DownloadHelper downloadHelper = new DownloadHelper(mContext, loadAdUrl, adPath);
                            downloadHelper.setDownloadCompletedListener(new DownloadHelper.OnDownloadCompletedListener() {
                                @Override
                                public void onDownloadStart() {
                                    Trace.Info("====First file no exists. download start");
                                }

                                @Override
                                public void onProgress(int p) {

                                }

                                @Override
                                public void onDownloadCompleted(int result, String filepath, String url) {
                                    Trace.Info("====First file no exists. download Completed "+ result + "  " + filepath + "  "+ url);
                                }
                            });
                            // Files fetched here become visible when requestHouyiAdData later
                            // finds them on disk.
                            downloadHelper.execute();
                        }
                    }
                }
            }).subscribe();
        }
    };

    /**
     * The check and the assignment are not synchronized, so the first call decides which context
     * is kept.
     */
    public static HouyiDataRepository instance(Context context) {
        if (sInstance == null) {
            sInstance = new HouyiDataRepository(context);
        }

        return sInstance;
    }

    public boolean isDownloading(){
        return downloadingFlag;
    }

    private HouyiDataRepository(Context context) {
        mContext = context;
        mLiveDataList = new MutableLiveData<>();

        mSecondLiveDataList = new MutableLiveData<>();

        // Runs on construction, so any use of HOUYI_AD_SCREEN_SAVER before the first instance()
        // call sees the non-JD id.
        if(Configuration.isJDChannel){
            HOUYI_AD_SCREEN_SAVER = HOUYI_AD_JD_SCREEN_SAVER;
        }

        // Always null here because the object is new. The insertion-ordered map of device and
        // account values is built once and sent with every loadAd call.
        if (customParams == null) {
            customParams = new LinkedHashMap<>();
            customParams.put("custom_platform", Utils.getCurPlatform(mContext));
            customParams.put("custom_uuid", Utils.getSerialNumberWithPostfix(mContext));
            customParams.put("custom_fui_version", String.valueOf(Utils.getFUIVersion(mContext)));
            customParams.put("custom_is_vip", Utils.isVip(mContext));
            customParams.put("custom_system_version", Utils.getSystemVersion(mContext));
            customParams.put("custom_soft_id", Utils.getSoftId(mContext));
        }
    }

    //consult
    public MutableLiveData<List<DataEntity>> getHouyiAdData() {
        return mLiveDataList;
    }

    //consult
    public void requestHouyiAdData() {
        // The main position with the displaying listener; its result arrives in getHouyiAdData.
        HouyiAdLoader.loadAd(HOUYI_AD_SCREEN_SAVER, mHouYiAdListener, customParams);
    }

    public void requestHouyiFirstAdData() {
        // Same position as requestHouyiAdData but with the prefetch listener, which only deletes
        // stale files and downloads missing ones.
        HouyiAdLoader.loadAd(HOUYI_AD_SCREEN_SAVER, mFirstHouYiAdListener, customParams);
    }

    /**
     * Prefers cached ad files with the main screen-saver prefix and falls back to
     * filesDir/default_pic. A directory that is missing gives no files, so the list may be empty.
     * Any exception reaches doOnError, which posts null.
     */
    public void setDefaultImageList() {
        Observable.just("").subscribeOn(Schedulers.io()).doOnNext(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                List<DataEntity> dataList = new ArrayList<>();
                dataList.clear();
                //get SD File List
                if(getLocalCacheFile().size() > 0){
                    List<String> localCacheList = new ArrayList<>();
                    localCacheList.clear();
                    localCacheList.addAll(getLocalCacheFile());

                    for (int i = 0; i < localCacheList.size(); i++) {
                        DataEntity entity = new DataEntity(Scheme.FILE.wrap(localCacheList.get(i)));
                        Trace.Info("====getDefaultLocalImageList path[" + i + "]==" + entity.getPath());
                        // Only the .mp4 suffix marks video; every other cached file is treated as
                        // an image.
                        if(localCacheList.get(i).endsWith(".mp4")){
                            entity.setDataType(DataEntity.DataType.VIDEO);
                        }else{
                            entity.setDataType(DataEntity.DataType.IMAGE);
                        }

                        dataList.add(entity);
                    }
                }else{
                    //get default pictures from files dir
                    String path = mContext.getFilesDir() + File.separator + "default_pic";
                    File dir = new File(path);
                    File[] files = dir.listFiles();
                    // files is null when default_pic is missing, and then the posted list is
                    // empty.
                    for (int i = 0; files != null && i < files.length; i++) {
                        DataEntity entity = new DataEntity(Scheme.FILE.wrap(files[i].getAbsolutePath()));
                        Trace.Info("====getDefaultImageList path[" + i + "]==" + entity.getPath());
                        entity.setDataType(DataEntity.DataType.IMAGE);
                        dataList.add(entity);
                    }
                }

                mLiveDataList.postValue(dataList);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mLiveDataList.postValue(null);
            }
        }).subscribe();
    }

    /**
     * consult sec ad
     */
    public MutableLiveData<List<DataEntity>> getSecondHouyiData() {
        return mSecondLiveDataList;
    }

    public void requestSecondHouyiAdData() {
        // Uses the fixed secondary id, which the JD channel does not change.
        HouyiAdLoader.loadAd(HOUYI_AD_SCREEN_SAVER_SECONDARY, mSecAdListener, customParams);
    }

    /**
     * del old file secondary
     */
    private void checkSecAdSources() {
        Trace.Debug("checkSecAdSources()");
        // Secondary files share the main cache directory and are told apart only by their name
        // prefix.
        File dirFile = new File(ScreenApplication.HOUYI_AD_PIC_PATH);
        File[] adFiles = dirFile.listFiles();
        if (adFiles == null || adFiles.length == 0) {
            return;
        }

        for (File file : adFiles) {
            String path = file.getAbsolutePath();
            if (path.startsWith(ScreenApplication.HOUYI_AD_PIC_PATH + HOUYI_AD_SCREEN_SAVER_SECONDARY)) {

                long curTime = System.currentTimeMillis();
                long modifyTime = file.lastModified();
                // 7*24*60*60*1000 is 604,800,000 ms, which still fits in an int. A file last
                // touched exactly seven days ago is deleted.
                if ((curTime - modifyTime) >= 7 * 24 * 60 * 60 * 1000) {
                    Trace.Debug("delete file " + file.getAbsolutePath());
                    file.delete();
                }
            }
        }
    }


    /**
     * Working copy for checkLocalAdSource; it is rebuilt on every call.
     */
    private List<String> localFiles;
    /**
     * 删除本地缓存中不在当前广告列表里的文件
     */
    private void checkLocalAdSource(String adPositionId ,List<AdEntity> adEntities){
        localFiles = new ArrayList<>();
        localFiles.clear();
        localFiles.addAll(getLocalCacheFile());

        //expected local paths of current ads
        List<String> lastFiles = new ArrayList<>();
        for (AdEntity entity: adEntities) {//format string, next remove
            Trace.Info("-------local pre down url："
                    + entity.getContentOrUrl()
                    + " md5:"
                    + entity.getUrlMd5());
            lastFiles.add(ScreenApplication.HOUYI_AD_PIC_PATH + adPositionId +"_"+
                    Utils.getMD5(entity.getContentOrUrl())
                    + Utils.getPostfix(entity.getContentOrUrl()));
        }

        //keep only files not in current list
        localFiles.removeAll(lastFiles);

        Trace.Info("-------local need del num: "+localFiles.size() + "\n");

        //del Other file
        if(localFiles.size() > 0){
            for (String s:
                    localFiles) {
                File oldFile =  new File(s);
                // The existence check covers a file already deleted between the listing and this
                // loop.
                if(oldFile.exists()){
                    Trace.Info("-------local delete old file "+oldFile.getAbsolutePath());
                    oldFile.delete();
                }
            }
        }

    }

    /**
     * Returns absolute paths of files in the cache directory whose path starts with the cache path
     * plus the main position id, so secondary files are excluded. An empty list is returned when
     * nothing matches.
     */
    public List<String> getLocalCacheFile(){
        List<String> localCacheList = new ArrayList<>();
        File dirFile = new File(ScreenApplication.HOUYI_AD_PIC_PATH);
        // listFiles returns null when the directory is missing or unreadable: then there is no
        // cache.
        File[] files = dirFile.listFiles();
        if (files == null) {
            return localCacheList;
        }
        for (File f :
                files) {

            if(f.getAbsolutePath().startsWith(ScreenApplication.HOUYI_AD_PIC_PATH + HOUYI_AD_SCREEN_SAVER)){
                localCacheList.add(f.getAbsolutePath());

                Trace.Info("-------local  "+f.getAbsolutePath() + "\n");
            }
        }
        return localCacheList;
    }
}
