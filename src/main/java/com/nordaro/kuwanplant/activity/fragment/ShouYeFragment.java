/*
 * Builds the home screen: it inflates and binds the layout with ButterKnife, starts an AMap
 * location request, and wires a pull-to-refresh that re-runs the home data request. initdata
 * fetches one ShouYeBean through Retrofit on an IO thread, then on the main thread fills the
 * banner, the two scrolling tip views, the three adapter-backed sections and the four fixed
 * product slots. The lists zXlist, orginList, teacherList and shopList are shared by that
 * callback, the adapters built in onCreateView and the click handlers, which all read items by
 * position. The place shown in tv_weizhi is written by the location listener and by
 * onActivityResult, and is read when the 教务中心 tile is tapped, while selectaddress is what the city
 * picker receives.
 */
package com.nordaro.kuwanplant.activity.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.adress.MeituanSelectCityActivity;
import com.nordaro.kuwanplant.activity.home.KWShopActivity;
import com.nordaro.kuwanplant.activity.home.KechengSaleActivity;
import com.nordaro.kuwanplant.activity.home.SaishizhongxinActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.interfacee.OnItemClickListener;
import com.nordaro.kuwanplant.activity.kechenbiao.TableTimeActivity;
import com.nordaro.kuwanplant.activity.kechenbiao.TeacherInfoActivity;
import com.nordaro.kuwanplant.activity.message.MessageActivity;
import com.nordaro.kuwanplant.activity.powershow.OrignInfoActivity;
import com.nordaro.kuwanplant.activity.powershow.PowerShowActivity;
import com.nordaro.kuwanplant.activity.utils.NetworkImageShouyeView;
import com.nordaro.kuwanplant.activity.utils.RatingBar;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.activity.workandcourse.AllCourseActivity;
import com.nordaro.kuwanplant.adapter.GridAdapter;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.ShouYeBean;
import com.nordaro.kuwanplant.config.URLConstant;
import com.nordaro.kuwanplant.view.CircleImageView;
import com.nordaro.kuwanplant.view.MyListView;
import com.nordaro.kuwanplant.view.TipView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ShouYeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.iv_XiaoXi)
    ImageView iv_XiaoXi;
    @BindView(R.id.iv_location)
    ImageView iv_location;
    @BindView(R.id.tv_Count_Txt)
    TextView tv_Count_Txt;
    @BindView(R.id.rl_Action_Image)
    RelativeLayout rl_Action_Image;
    @BindView(R.id.rL_Mywork)
    RelativeLayout rL_Mywork;
    @BindView(R.id.ll_kwsc)
    LinearLayout ll_kwsc;
    @BindView(R.id.ll_kcb)
    LinearLayout ll_kcb;
    @BindView(R.id.ll_sszx)
    LinearLayout ll_sszx;
    @BindView(R.id.lv_YouXiuJiGou)
    MyListView lv_YouXiuJiGou;
    @BindView(R.id.lv_ZuiXinZiXun)
    MyListView lv_ZuiXinZiXun;
    @BindView(R.id.ll_YouXiuTeacher)
    LinearLayout ll_YouXiuTeacher;
    /**
     * Teacher grid with three columns, backed by gadapter over teacherList.
     */
    @BindView(R.id.rlv_YouXiuTeacher)
    GridView rlv_YouXiuTeacher;
    @BindView(R.id.ll_YouXiuJiGou)
    LinearLayout ll_YouXiuJiGou;
    @BindView(R.id.ll_ZuiXinZiXun)
    LinearLayout ll_ZuiXinZiXun;
    @BindView(R.id.ll_ReMaiShangPin)
    LinearLayout ll_ReMaiShangPin;
    @BindView(R.id.smf_ZhuYe)
    SmartRefreshLayout smfZhuye;
    /**
     * Scrolls the news titles; tv_tiptime below scrolls the matching times, and both take their
     * lists in the same order from initdata.
     */
    @BindView(R.id.tip_view)
    TipView tipView;
    @BindView(R.id.cb_ads)
    ConvenientBanner cb_ads;
    @BindView(R.id.tv_WeiZhi)
    TextView tv_weizhi;
    @BindView(R.id.ll_slzs)
    LinearLayout ll_slzs;
    @BindView(R.id.ll_xwzx)
    LinearLayout ll_xwzx;//教务中心
    @BindView(R.id.tv_tiptime)
    TipView tv_tiptime;
    /**
     * The shoppic, tv_shopname, tv_shopMoney and ll_remai views form four slots, and slot n always
     * shows shopList item n-1.
     */
    @BindView(R.id.shoppic)
    ImageView shoppic;
    @BindView(R.id.shoppic2)
    ImageView shoppic2;
    @BindView(R.id.shoppic3)
    ImageView shoppic3;
    @BindView(R.id.shoppic4)
    ImageView shoppic4;
    @BindView(R.id.ll_remai1)
    LinearLayout ll_remai1;
    @BindView(R.id.ll_remai2)
    LinearLayout ll_remai2;
    @BindView(R.id.ll_remai3)
    LinearLayout ll_remai3;
    @BindView(R.id.ll_remai4)
    LinearLayout ll_remai4;
    @BindView(R.id.tv_shopname)
    TextView tv_shopname;
    @BindView(R.id.tv_shopname2)
    TextView tv_shopname2;
    @BindView(R.id.tv_shopname3)
    TextView tv_shopname3;
    @BindView(R.id.tv_shopname4)
    TextView tv_shopname4;
    @BindView(R.id.tv_shopMoney)
    TextView tv_shopMoney;
    @BindView(R.id.tv_shopMoney2)
    TextView tv_shopMoney2;
    @BindView(R.id.tv_shopMoney3)
    TextView tv_shopMoney3;
    @BindView(R.id.tv_shopMoney4)
    TextView tv_shopMoney4;
    /**
     * Holds the ButterKnife binding made in onCreateView; it is released in onDestroy.
     */
    private Unbinder unbinder;
    private GridAdapter gadapter;
    /**
     * Created in initLocation and started in startLocation, both called from onCreateView; it is
     * stopped and destroyed in onDestroy.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * The place sent to 教务中心: the place shown in tv_WeiZhi when the tile is tapped.
     */
    String adress = "";
    /**
     * Sent to the city picker as its "data" extra. It starts as a fixed district and is then
     * replaced by the located district or by the picked place.
     */
    String selectaddress = "龙湾区";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_zhuye, container,false);
        // Binding must come before anything below that touches a bound field, such as smfZhuye or
        // the list views.
        unbinder = ButterKnife.bind(this,view);
        // Location results come back later through locationListener, which writes tv_weizhi; the
        // client must be created before startLocation uses it.
        initLocation();
        startLocation();
        lv_ZuiXinZiXun.setFocusable(false);
        rlv_YouXiuTeacher.setFocusable(false);
        // listImages must exist before any response arrives, because onNext clears it before
        // adding the slides.
        listImages = new ArrayList<>();
        // The request runs on an IO thread and onNext is posted to the main thread, so it cannot
        // run before this method returns. By then zixunadapter, gadapter and yXorginadapter below
        // have been assigned, and the sections stay empty until it does run.
        initdata();

        lv_ZuiXinZiXun.setFocusable(true);
        rlv_YouXiuTeacher.setFocusable(true);

        smfZhuye.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //下拉刷新
                initdata();
                // Closes the refresh header after a 2000 ms delay whether or not the new request
                // has answered.
                smfZhuye.finishRefresh(2000);
            }
        });
        smfZhuye.setEnableLoadmore(false); //禁用上拉加载
        //最新资讯
        zixunadapter=new BaseAdapter() {
            @Override
            public int getCount() {
                // The count follows zXlist, so refilling that list in onNext and calling
                // notifyDataSetChanged redraws the section.
                return zXlist.size();
            }
            @Override
            public Object getItem(int i) {
                return i;
            }
            @Override
            public long getItemId(int i) {
                return i;
            }
            @Override
            public View getView(final int position, View view, ViewGroup viewGroup) {
                View row = LayoutInflater.from(getActivity()).inflate(R.layout.list_zixun, null, false);
                ImageView iv=row.findViewById(R.id.ivzixun);
                TextView tvZixun=row.findViewById(R.id.tv_zizun);
                final TextView tv_time =row.findViewById(R.id.tv_time);
                Glide.with(getContext()).load(zXlist.get(position).getNewsPicture()).into(iv);
                Log.e("syq",zXlist.get(position).getNewsPicture()+"**"+zXlist.get(position).getNewsTitle());
                // Turns a time of the form yyyy-MM-dd hh:mm into yyyy.MM.dd by replacing dashes
                // and keeping the first ten characters. A time shorter than ten characters makes
                // substring throw StringIndexOutOfBoundsException.
                String time=zXlist.get(position).getNewsTime().replace("-",".").substring(0,10);
                // The row reads as the news source, four spaces, then the shortened date.
                tv_time.setText(zXlist.get(position).getNewsSource()+"    "+time);
                tvZixun.setText(zXlist.get(position).getNewsTitle());
                return row;
            }
        };
        lv_ZuiXinZiXun.setAdapter(zixunadapter);
        lv_ZuiXinZiXun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent4 = new Intent(getContext(), SaishizhongxinActivity.class);
                // The news page address is zixun + "/" + newsId + "/news", and "where" is "2". The
                // tip view listeners and the 最新资讯 header build the same extras.
                intent4.putExtra("url", zixun+"/"+zXlist.get(position).getNewsId()+"/news");
                intent4.putExtra("where", "2");
                startActivity(intent4);
            }
        });
        //教师Grid
        rlv_YouXiuTeacher.setFocusable(false);
        rlv_YouXiuTeacher.setNumColumns(3); // 设置列数量=3
        // GridAdapter gets the teacherList instance itself, so the clear and addAll in onNext
        // followed by notifyDataSetChanged show the new teachers.
        gadapter = new GridAdapter(teacherList,getActivity());
        rlv_YouXiuTeacher.setAdapter(gadapter);
        rlv_YouXiuTeacher.setFocusable(true);
        rlv_YouXiuTeacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(getContext(), TeacherInfoActivity.class);
                // Sends the tapped teacher's getUserid value as "teacherId".
                intent.putExtra("teacherId",teacherList.get(position).getUserid());
                startActivity(intent);
            }
        });
        //优秀机构log
        listJiGouImg = new ArrayList<>();
        listJiGouImg.add(R.drawable.strength_champion);
        listJiGouImg.add(R.drawable.strength_runner);
        listJiGouImg.add(R.drawable.strength_third);
        //优秀机构
        yXorginadapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return orginList.size();
            }
            @Override
            public Object getItem(int i) {
                return i;
            }
            @Override
            public long getItemId(int i) {
                return i;
            }
            @Override
            public View getView(int position, View view, ViewGroup viewGroup) {
                View row = LayoutInflater.from(getActivity()).inflate(R.layout.list_youxiuteacher, null, false);
                ImageView ivMingCi = row.findViewById(R.id.ivMingCi);
                TextView tv_content = row.findViewById(R.id.tv_content);
                TextView tv_JiGouName = row.findViewById(R.id.tv_JiGouName);
                RatingBar rbXingXing = row.findViewById(R.id.rbXingXing);
                CircleImageView civJiGou = row.findViewById(R.id.civJiGou);
                ivMingCi.setImageResource(listJiGouImg.get(position));
                Glide.with(getContext()).load(orginList.get(position).getCertification()).error(R.drawable.zanweitu_1).into(civJiGou);
                tv_content.setText(orginList.get(position).getAbstracts());
                tv_JiGouName.setText(orginList.get(position).getNature());
                // Stars come from getGoodPoints, and the bar is made non-clickable so it only
                // displays the rating.
                rbXingXing.setStar(orginList.get(position).getGoodPoints());
                rbXingXing.setClickable(false);
                return row;
            }
        };
        lv_YouXiuJiGou.setFocusable(false);
        lv_YouXiuJiGou.setAdapter(yXorginadapter);
        lv_YouXiuJiGou.setFocusable(true);
        lv_YouXiuJiGou.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(getContext(), OrignInfoActivity.class);
                // Sends the tapped institution's getUserid value as "schoolId".
                intent.putExtra("schoolId",orginList.get(position).getUserid());
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Reads the saved token, requests the home data with it, and adds the subscription to
     * subscriptions so onDestroy can cancel it. onError is empty, so a failed request leaves the
     * screen as it was, while the refresh header still closes after its own delay.
     */
    private void initdata(){
        String token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
        Observable<ShouYeBean> observable = RetrofitHelper.getSingleRetrofit()
                .create(Api.class).shouye(token);
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShouYeBean>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onNext(final ShouYeBean obj) {
                        smfZhuye.setEnableScrollContentWhenLoaded(false);
                        //请求成功
                        listImages.clear();
                        // A bell count of 0 hides the badge; any other value, such as 3, is shown
                        // as the text "3".
                        if (obj.getInfo().getBell()==0){
                            tv_Count_Txt.setVisibility(View.GONE);
                        }else {
                            tv_Count_Txt.setVisibility(View.VISIBLE);
                            tv_Count_Txt.setText(""+obj.getInfo().getBell());
                        }
                        //轮播图
                        listImages.addAll(obj.getInfo().getSlideshow());
                        // Pages are set again on each response, with NetworkImageShouyeView
                        // holders drawing the slides, and the banner turns every 5000 ms.
                        cb_ads.setPages(new CBViewHolderCreator() {
                                    @Override
                                    public Object createHolder() {
                                        return new NetworkImageShouyeView();
                                    }
                                },listImages)
                                //设置小圆点指示器
                                .setPageIndicator(new int[]{R.drawable.bg_dot_blue, R.drawable.bg_dot_gray})
                                .startTurning(5000);//设置自动翻页时间

                        // listtitle is a field read by the title and time listeners when they
                        // fire, so they see the list from the latest response; listtime is a final
                        // local captured by both listeners.
                        listtitle=new ArrayList<>();
                        final ArrayList<String> listtime = new ArrayList<>();
                        // Titles and times are appended in one loop order, so index i in both
                        // lists refers to the same news item.
                        if (obj.getInfo().getBobao().size()!=0){
                            listtitle.addAll(obj.getInfo().getBobao());
                            for (int i=0;i<obj.getInfo().getBobao().size();i++){
                                listtime.add(obj.getInfo().getBobao().get(i).getNewsTime());
                            }
                        }
                        tipView.setTipList(listtitle);
                        tv_tiptime.setTipList2(listtime);
                        tipView.setlistener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Replaces the given position with the index of the first title
                                // equal to the tapped text; if no title matches, the position
                                // passed in is kept. For example, with titles A, B, A, tapping
                                // either A opens item 0.
                                if (listtitle.size()!=0){
                                    String str =((TextView)view).getText().toString();
                                    for (int i=0;i<listtitle.size();i++){
                                        if (str.equals(listtitle.get(i).getNewsTitle())){
                                            position=i;
                                            break;
                                        }
                                    }
                                    Intent intent4 = new Intent(getContext(), SaishizhongxinActivity.class);
                                    intent4.putExtra("url", zixun+"/"+listtitle.get(position).getNewsId()+"/news");
                                    intent4.putExtra("where", "2");
                                    startActivity(intent4);
                                }
                            }
                        });
                        // Like the title listener, the first entry with the tapped time wins. The
                        // index found here is used on listtitle, which relies on listtime being
                        // filled in the same order as listtitle.
                        tv_tiptime.setlistener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                if (listtime.size()!=0){
                                    String str =((TextView)view).getText().toString();
                                    for (int i=0;i<listtime.size();i++){
                                        if (str.equals(listtime.get(i))){
                                            position=i;
                                            break;
                                        }
                                    }
                                    Intent intent4 = new Intent(getContext(), SaishizhongxinActivity.class);
                                    intent4.putExtra("url", zixun+"/"+listtitle.get(position).getNewsId()+"/news");
                                    intent4.putExtra("where", "2");
                                    startActivity(intent4);
                                }
                            }
                        });
                        //最新资讯
                        if (obj.getInfo().getZhiXun().size()!=0){
                            zXlist.clear();
                            zXlist.addAll(obj.getInfo().getZhiXun());
                            zixunadapter.notifyDataSetChanged();
                        }
                        //优秀机构
                        if (obj.getInfo().getInstitutions().size()!=0){
                            orginList.clear();
                            orginList.addAll(obj.getInfo().getInstitutions());
                            yXorginadapter.notifyDataSetChanged();
                        }
                        //优秀老师
                        if (obj.getInfo().getTeacher().size()!=0){
                            teacherList.clear();
                            teacherList.addAll(obj.getInfo().getTeacher());
                            gadapter.notifyDataSetChanged();
                        }
                        //热推商品
                        if (obj.getInfo().getProduct().size()!=0){
                            shopList.clear();
                            shopList.addAll(obj.getInfo().getProduct());
                            ll_remai1.setVisibility(View.VISIBLE);
                            ll_remai2.setVisibility(View.VISIBLE);
                            ll_remai3.setVisibility(View.VISIBLE);
                            ll_remai4.setVisibility(View.VISIBLE);
                            if(shopList.size()==1){//当剩下1件商品的时候（横排布局1个的时候）
                                // df prints the discount price with two decimals, so 5 becomes
                                // "￥5.00" and 0.5 becomes "￥0.50".
                                tv_shopMoney.setText("￥"+ df.format(shopList.get(0).getProductDiscount()));
                                tv_shopname.setText(shopList.get(0).getProductName());
                                Glide.with(getContext()).load(shopList.get(0).getProductSlideshow()).error(R.drawable.zanweitu).into(shoppic);
                                ll_remai2.setVisibility(View.INVISIBLE);
                                ll_remai3.setVisibility(View.GONE);
                                ll_remai4.setVisibility(View.GONE);
                            }
                            if(shopList.size()==2){//当剩下2件商品的时候（横排布局2个的时候）
                                tv_shopMoney.setText("￥"+ df.format(shopList.get(0).getProductDiscount()));
                                tv_shopname.setText(shopList.get(0).getProductName());
                                Glide.with(getContext()).load(shopList.get(0).getProductSlideshow()).error(R.drawable.zanweitu).into(shoppic);
                                tv_shopMoney2.setText("￥"+ df.format(shopList.get(1).getProductDiscount()));
                                tv_shopname2.setText(shopList.get(1).getProductName());
                                Glide.with(getContext()).load(shopList.get(1).getProductSlideshow()).error(R.drawable.zanweitu).into(shoppic2);
                                ll_remai3.setVisibility(View.GONE);
                                ll_remai4.setVisibility(View.GONE);
                            }
                            if(shopList.size()==3){//当剩下3件商品的时候（横排布局3个的时候）
                                tv_shopMoney.setText("￥"+ df.format(shopList.get(0).getProductDiscount()));
                                tv_shopname.setText(shopList.get(0).getProductName());
                                Glide.with(getContext()).load(shopList.get(0).getProductSlideshow()).error(R.drawable.zanweitu).into(shoppic);
                                tv_shopMoney2.setText("￥"+ df.format(shopList.get(1).getProductDiscount()));
                                tv_shopname2.setText(shopList.get(1).getProductName());
                                Glide.with(getContext()).load(shopList.get(1).getProductSlideshow()).error(R.drawable.zanweitu).into(shoppic2);
                                tv_shopMoney3.setText("￥"+ df.format(shopList.get(2).getProductDiscount()));
                                tv_shopname3.setText(shopList.get(2).getProductName());
                                Glide.with(getContext()).load(shopList.get(2).getProductSlideshow()).error(R.drawable.zanweitu).into(shoppic3);
                                ll_remai4.setVisibility(View.INVISIBLE);
                            }
                            if (shopList.size()==4){//当剩下4件商品的时候（横排布局4个的时候）
                                tv_shopMoney.setText("￥"+ df.format(shopList.get(0).getProductDiscount()));
                                tv_shopname.setText(shopList.get(0).getProductName());
                                Glide.with(getContext()).load(shopList.get(0).getProductSlideshow()).error(R.drawable.zanweitu).into(shoppic);
                                tv_shopMoney2.setText("￥"+ df.format(shopList.get(1).getProductDiscount()));
                                tv_shopname2.setText(shopList.get(1).getProductName());
                                Glide.with(getContext()).load(shopList.get(1).getProductSlideshow()).error(R.drawable.zanweitu).into(shoppic2);
                                tv_shopMoney3.setText("￥"+ df.format(shopList.get(2).getProductDiscount()));
                                tv_shopname3.setText(shopList.get(2).getProductName());
                                Glide.with(getContext()).load(shopList.get(2).getProductSlideshow()).error(R.drawable.zanweitu).into(shoppic3);
                                tv_shopMoney4.setText("￥"+ df.format(shopList.get(3).getProductDiscount()));
                                tv_shopname4.setText(shopList.get(3).getProductName());
                                Glide.with(getContext()).load(shopList.get(3).getProductSlideshow()).error(R.drawable.zanweitu).into(shoppic4);
                            }
                        }else{
                            ll_remai1.setVisibility(View.GONE);
                            ll_remai2.setVisibility(View.GONE);
                            ll_remai3.setVisibility(View.GONE);
                            ll_remai4.setVisibility(View.GONE);
                        }
                    }
                }));
    }
    //变量
    private ArrayList<ShouYeBean.InfoBean.ZhiXunBean> zXlist = new ArrayList<>();
    private ArrayList<ShouYeBean.InfoBean.InstitutionsBean> orginList = new ArrayList<>();
    private ArrayList<ShouYeBean.InfoBean.TeacherBean> teacherList = new ArrayList<>();
    private ArrayList<ShouYeBean.InfoBean.ProductBean> shopList = new ArrayList<>();
    private BaseAdapter zixunadapter,yXorginadapter;
    /**
     * The home data requests, cancelled in onDestroy so that no answer reaches the unbound views.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Base addresses for news pages (zixun) and product detail pages (shop), with ids appended at
     * the call sites.
     */
    private String zixun = URLConstant.h5Base_URL+"consult";
    private String shop = URLConstant.h5Base_URL+"shops";
    ArrayList<Integer> listJiGouImg;
    private ArrayList<ShouYeBean.InfoBean.SlideshowBean> listImages;
    private ArrayList<ShouYeBean.InfoBean.BobaoBean> listtitle;
    /**
     * Format "#0.00" always shows at least one integer digit and exactly two decimals.
     */
    DecimalFormat df   = new DecimalFormat("#0.00");
    /**
     * ButterKnife routes clicks on every listed id to this method, and each case starts its own
     * screen.
     */
    @Override @OnClick({R.id.ll_kwsc,R.id.ll_xwzx,R.id.ll_kcb,R.id.ll_sszx,R.id.ll_slzs,R.id.rL_Mywork,R.id.ll_ZuiXinZiXun,R.id.tv_teachermore,R.id.tv_youxiujigoumore,R.id.ll_ReMaiShangPin,R.id.ll_remai1,R.id.ll_remai2,R.id.ll_remai3,R.id.ll_remai4,R.id.iv_XiaoXi,R.id.rl_Action_Image,R.id.tv_WeiZhi})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_kwsc:
                //商城
                Intent intent22 = new Intent(getActivity(), KWShopActivity.class);
                intent22.putExtra("url", URLConstant.h5Base_URL+"shops");
                startActivity(intent22);
                break;
            case R.id.ll_xwzx:
                //教务中心
                Intent intent1 = new Intent(getContext(), KechengSaleActivity.class);
                // The place currently shown is sent, whether it came from the default, a fix or the
                // picker (a district looked up in shop_area shows as city plus district).
                adress=tv_weizhi.getText().toString().trim();
                intent1.putExtra("adress", adress);
                startActivity(intent1);
                break;
            case R.id.ll_kcb:
                 //我的课程表
                Intent intentkc = new Intent(getContext(), TableTimeActivity.class);
                startActivity(intentkc);
                break;
             case R.id.ll_sszx:
             //赛事中心
                Intent intent2 = new Intent(getContext(), SaishizhongxinActivity.class);
                intent2.putExtra("url", URLConstant.h5Base_URL+"games");
                intent2.putExtra("where", "2");
                startActivity(intent2);
                break;
            case R.id.ll_slzs:
                //师资展示
                Intent i4=new Intent(getContext(), PowerShowActivity.class);
                i4.putExtra("data","laoshi");
                startActivity(i4);
                break;
            case R.id.rL_Mywork:
                 //我的作品
                Intent intentwork = new Intent(getContext(), AllCourseActivity.class);
                intentwork.putExtra("data", "work");
                startActivity(intentwork);
                break;
            case R.id.ll_ZuiXinZiXun:
                //最新资讯
                Intent intent4 = new Intent(getContext(), SaishizhongxinActivity.class);
                // The 最新资讯 header opens the news list page itself, with no id appended.
                intent4.putExtra("url", zixun);
                intent4.putExtra("where", "2");
                startActivity(intent4);
                break;
            case R.id.tv_teachermore:
                //老师更多
                Intent i2=new Intent(getContext(), PowerShowActivity.class);
                i2.putExtra("data","laoshi");
                startActivity(i2);
                break;
            case R.id.tv_youxiujigoumore:
                //机构更多
                Intent i=new Intent(getContext(), PowerShowActivity.class);
                i.putExtra("data","jigou");
                startActivity(i);
                break;
            case R.id.ll_ReMaiShangPin:
                //热卖商品
                Intent intent33 = new Intent(getActivity(), KWShopActivity.class);
                intent33.putExtra("url", URLConstant.h5Base_URL+"shops");
                startActivity(intent33);
                break;
            case R.id.ll_remai1:
                //商品1
                if (shopList.size()!=0){
                    Intent intent5 = new Intent(getContext(), KWShopActivity.class);
                    // Product slot n opens shop + "/" + id + "/goodsDetail?temp=1", where id comes
                    // from shopList item n-1.
                    intent5.putExtra("url", shop+"/"+shopList.get(0).getProductId()+"/goodsDetail?temp=1");
                    startActivity(intent5);
                }
                break;
            case R.id.ll_remai2:
                //商品2
                if (shopList.size()!=0){
                    Intent intent6 = new Intent(getContext(), KWShopActivity.class);
                    intent6.putExtra("url", shop+"/"+shopList.get(1).getProductId()+"/goodsDetail?temp=1");
                    startActivity(intent6);
                }
                break;
            case R.id.ll_remai3:
                //商品3
                if (shopList.size()!=0){
                    Intent intent7 = new Intent(getContext(), KWShopActivity.class);
                    intent7.putExtra("url", shop+"/"+shopList.get(2).getProductId()+"/goodsDetail?temp=1");
                    startActivity(intent7);
                }
                break;
            case R.id.ll_remai4:
                //商品4
                if (shopList.size()!=0){
                    Intent intent8 = new Intent(getContext(), KWShopActivity.class);
                    intent8.putExtra("url", shop+"/"+shopList.get(3).getProductId()+"/goodsDetail?temp=1");
                    startActivity(intent8);
                }
                break;
            // The message icon and its container both open MessageActivity.
            case R.id.iv_XiaoXi:
            case R.id.rl_Action_Image:
                //消息
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.tv_WeiZhi:
                //地址
                Intent intent = new Intent(getContext(),MeituanSelectCityActivity.class);
                // Opens the picker with request code 1000; onActivityResult reads the chosen
                // place.
                intent.putExtra("data",selectaddress);
                startActivityForResult(intent,1000);
                break;
            default:
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the home data requests and releases the location client and the view bindings
        // made in onCreateView.
        subscriptions.unsubscribe();
        // The location client is stopped before it is destroyed, and the views are unbound last,
        // after the request and location callbacks that write to them have been shut down.
        locationClient.stopLocation();
        locationClient.onDestroy();
        unbinder.unbind();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1000) {
            String place = data.getStringExtra("data");
            Log.e("syqzz", place);
            // For a place containing 市辖区, selectaddress is cut at the last 市. For X市市辖区, the last
            // 市 is at index 2, so selectaddress becomes X市 while the full place is still shown
            // below.
            if (place.contains("市辖区")){
                int x = place.lastIndexOf("市");
                selectaddress = place.substring(0,x);
            }else {
                selectaddress = place;
            }
            // A place containing any of these characters, or 州, is shown as it is. Any other place
            // is treated as a district and looked up in shop_area for its city, so Y区 with city Z市
            // is shown as Z市Y区.
            if (place.contains("市")|| place.contains("庄")||place.contains("山") || place.contains("斯") || place.contains("花") || place.contains("河") || place.contains("架")
                 || place.contains("盟") || place.contains("界") ||place.contains("口")|| place.contains("滨") || place.contains("镇") || place.contains("港")
                 || place.contains("岛") || place.contains("地区")){

                tv_weizhi.setText(place);
            }else  if (place.contains("州")){
                tv_weizhi.setText(place);
            } else {
                // 区县名在本地库中查所属城市
                SQLiteDatabase db = MeituanSelectCityActivity.openDatabase(MyApplication.getContext());
                // The place is passed as a bound argument, not concatenated into the SQL.
                Cursor cursor = db.rawQuery("select * from shop_area where area_name=?", new String[]{place});
                try {
                    // Only the first matching row's city_name is used; the finally block closes
                    // the cursor even if reading that row throws.
                    cursor.moveToFirst();
                    String city_name = cursor.getString(cursor.getColumnIndex("city_name"));
                    // Shown as city plus district; the 教务中心 entry passes the shown place on.
                    adress = city_name+place;
                    tv_weizhi.setText(adress);
                } finally {
                    cursor.close();
                }
            }
        }
    }
    //========定位需要的东西=========//
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if(aMapLocation.getErrorCode() == 0){
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + aMapLocation.getLocationType() + "\n");
                    sb.append("经    度    : " + aMapLocation.getLongitude() + "\n");
                    sb.append("纬    度    : " + aMapLocation.getLatitude() + "\n");
                    sb.append("精    度    : " + aMapLocation.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + aMapLocation.getProvider() + "\n");
                    sb.append("速    度    : " + aMapLocation.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + aMapLocation.getBearing() + "\n");
                    sb.append("星    数    : " + aMapLocation.getSatellites() + "\n");
                    sb.append("国    家    : " + aMapLocation.getCountry() + "\n");
                    sb.append("省            : " + aMapLocation.getProvince() + "\n");
                    sb.append("市            : " + aMapLocation.getCity() + "\n");
                    sb.append("城市编码 : " + aMapLocation.getCityCode() + "\n");
                    sb.append("区            : " + aMapLocation.getDistrict() + "\n");
                    sb.append("区域 码   : " + aMapLocation.getAdCode() + "\n");
                    sb.append("地    址    : " + aMapLocation.getAddress() + "\n");
                    sb.append("兴趣点    : " + aMapLocation.getPoiName() + "\n");
                    // Reverse-geocoded district, available because getDefaultOption asks for
                    // address details.
                    tv_weizhi.setText(aMapLocation.getDistrict());
                    selectaddress = aMapLocation.getDistrict();

                    // Stopping here means only the first successful fix sets the shown place; a
                    // later choice in the picker is not overwritten.
                    locationClient.stopLocation();
                }else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + aMapLocation.getErrorCode() + "\n");
                    sb.append("错误信息:" + aMapLocation.getErrorInfo() + "\n");
                    sb.append("错误描述:" + aMapLocation.getLocationDetail() + "\n");
                }
                sb.append("***定位质量报告***").append("\n");
                sb.append("* WIFI开关：").append(aMapLocation.getLocationQualityReport().isWifiAble() ? "开启":"关闭").append("\n");
                sb.append("* GPS星数：").append(aMapLocation.getLocationQualityReport().getGPSSatellites()).append("\n");
                sb.append("****************").append("\n");
                String result = sb.toString();

            }
        }
    };
    /**
     * Must run before startLocation, because that method uses locationClient and locationOption.
     */
    private void initLocation(){
        //初始化client
        locationClient = new AMapLocationClient(getContext());
        //设置定位参数
        locationOption = getDefaultOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }
    /**
     * Applies the option again before starting; the client then reports through locationListener.
     */
    private void startLocation(){
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }
    /**
     * High-accuracy, continuous mode with a 2000 ms interval and a 30000 ms network timeout, and
     * address details turned on so getDistrict is filled. setLocationProtocol is static, so the
     * HTTP choice applies to all location clients in the process.
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        return mOption;
    }

    /**
     * When the fragment is shown again and zXlist is still empty, the home data is requested
     * again. Because zXlist is filled only from a non-empty news list, this repeats on each
     * showing until news arrives.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            if (zXlist.size()==0){
                initdata();
            }
        }
    }
}
