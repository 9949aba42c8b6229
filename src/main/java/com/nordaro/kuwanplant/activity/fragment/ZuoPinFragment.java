/*
 * Shows a paged feed of works in a pull-to-refresh list. Each row has like, unlike, share,
 * comment-count and image-viewer actions, and a badge counts new messages. onCreateView binds the
 * views, builds the adapter over arrlist, asks for the badge count, loads the first page and wires
 * refresh and load-more. Every server call goes through RetrofitHelper on an io thread and
 * delivers its result on the main thread. The shared fields page, state, token and lastposition
 * decide whether a reply replaces or appends rows, what onActivityResult sends again after a
 * login, and which row a share or replayed like refers to.
 */
package com.nordaro.kuwanplant.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.album.CommentActivity;
import com.nordaro.kuwanplant.activity.album.PhotoViewActivity;
import com.nordaro.kuwanplant.activity.album.ReleaseActivity;
import com.nordaro.kuwanplant.activity.interfacee.AlbumDialog;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.MultiImageViewLayout;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.adapter.CustomBaseAdapter2;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.Bean;
import com.nordaro.kuwanplant.bean.ZuoPinShowBean;
import com.nordaro.kuwanplant.config.URLConstant;
import com.nordaro.kuwanplant.view.CircleImageView;
import com.nordaro.kuwanplant.view.ToastView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * describe: 作品展示
 */
public class ZuoPinFragment extends BaseFragment {
    /**
     * Fields marked with BindView are filled by ButterKnife.bind in onCreateView and cannot be
     * used before it runs.
     */
    @BindView(R.id.tv_Title)
    TextView tv_Title;
    @BindView(R.id.ib_Camera)
    ImageButton ib_Camera;
    @BindView(R.id.ib_Back)
    ImageButton ib_Back;
    @BindView(R.id.lv_zuopin)
    ListView lv_zuopin;
    @BindView(R.id.iv_noImg)
    ImageView iv_noImg;
    @BindView(R.id.smf)
    SmartRefreshLayout smf;
    @BindView(R.id.rl_action_image)
    RelativeLayout rl_action_image;
    @BindView(R.id.tv_XiaoXi)
    TextView tv_XiaoXi;

    private Unbinder unbinder;
    /**
     * Created on each short click of the camera button or the action image. onActivityResult reads
     * cameraPath from it, so a camera result needs that click to have happened first.
     */
    private AlbumDialog albumDialog;
    /**
     * dianzan and dianzanNum are overwritten by every bindView call, so they hold the views of
     * whichever row was bound last, not of a chosen row.
     */
    private ImageView dianzan;
    private TextView dianzanNum;
    /**
     * Rows backing the adapter. Loads replace or extend it, and likes and shares change its items
     * in place before notifyDataSetChanged redraws them.
     */
    ArrayList<ZuoPinShowBean.InfoBean.WorksBean> arrlist = new ArrayList<>();
    private CustomBaseAdapter2<ZuoPinShowBean.InfoBean.WorksBean> adapter;
    /**
     * limit is the page size sent with every load. page counts from 1: a refresh or reload resets
     * it to 1 and each load-more raises it by one.
     */
    public int limit = 10;
    public int page = 1;
    /**
     * Besides 1 to 3, the code also uses 5 (reload when resumed), 6 (set while counting messages),
     * 10 (pull-to-refresh) and 11 (after a replacing load, and for a load-more). The value also
     * decides what onActivityResult replays when resultCode is 44.
     */
    public int state = 1; // 1 加载全部数据 2 为取消点赞 3 为点赞
    /**
     * Share link prefix: the row's worksId is appended, so works 42 is shared as this prefix
     * followed by 42.
     */
    String weburl = URLConstant.h5Base_URL+"worksShowNews?id=";
    /**
     * Read once when the fragment is created. onResume and a login result read it again, so later
     * requests carry the current token.
     */
    String token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();

    @Override
    public void onResume() {
        super.onResume();
        token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
        // State 5 is set just before leaving for the detail page, the publish page or the album
        // dialog, so coming back reloads the list from the first page. The reload replaces the
        // list instead of appending to it.
        if(state == 5){
            page = 1;
            initdata();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_zuopinfragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // On this screen the title bar hides its back button and shows the camera button.
        ib_Back.setVisibility(View.GONE);
        tv_Title.setText("作品展示");
        ib_Camera.setVisibility(View.VISIBLE);
        // initView must run before initdata, because the load's onNext calls
        // adapter.notifyDataSetChanged and the adapter is created in initView.
        initView();
        // initxxdata sets state to 6. The first load below sees neither 5 nor 10, so it appends
        // its page to the still empty arrlist.
        initxxdata();
        // The dialog is closed by initdata's onNext or onError.
        showProgressDialog("正在加载");
        initdata();
        onrefsh();
        return view;
    }
    // 获取消息的个数
    private void initxxdata(){
        // Recorded before the request so that, if the server asks for a login and the login screen
        // returns 44, onActivityResult calls this method again. It also replaces any pending 5, so
        // onResume skips the reload until state is set to 5 again.
        state = 6;
        RetrofitHelper.getSingleRetrofit().create(Api.class)
                .getDynamic(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Bean obj) {
                        // A reply with state 1 carries the count: zero hides the badge, and any
                        // other value shows it as a sentence.
                        if(obj.getState() == 1){
                           if(obj.getInfo().getDynamic() == 0){
                               tv_XiaoXi.setVisibility(View.GONE);
                           }else{
                               String content = "您有"+obj.getInfo().getDynamic()+"条新的动态";
                               SpannableStringBuilder  spannable = new SpannableStringBuilder(content);
                               // Only the character at index 2 is made red, which is the first
                               // digit of the count. For a count of 3 the text is 您有3条新的动态 and the
                               // 3 is red.
                               spannable.setSpan(new ForegroundColorSpan(Color.RED), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                               tv_XiaoXi.setVisibility(View.VISIBLE);
                               tv_XiaoXi.setText(spannable);
                           }
                        }
                        // -1 opens the login screen with request code 1. Its reply is handled in
                        // onActivityResult under resultCode 44.
                        if(obj.getState()==-1){
                            startActivityForResult(new Intent(getActivity(), LoginActivity.class),1);
                        }
                        // A reply with state 0 hides the badge. Any state value not handled here,
                        // and any error, leaves the badge as it was.
                        if(obj.getState() == 0){
                            tv_XiaoXi.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Both listeners go through initdata and change the page and state fields it reads.
     */
    private void onrefsh() {
        //listview下拉刷新设置
        smf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 1 with state 10 makes initdata's reply replace the rows instead of
                // appending them.
                page = 1;
                state = 10;
                initdata();
                // The spinner closes after 2000 ms whatever the request does. Load-more's spinner
                // closes after 1000 ms.
                smf.finishRefresh(2000);

            }

        });
        smf.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, so each pull asks for the next 10
                // works. State 11 makes the response append, whatever state was left before.
                page++;
                state = 11;
                initdata();
                smf.finishLoadmore(1000);
            }
        });
    }

    /**
     * Requests page number page of size limit with the current token. How the reply is used
     * depends on state when the reply arrives, not when the request was sent.
     */
    private void initdata() {
        RetrofitHelper.getSingleRetrofit().create(Api.class)
                .getZuoPinShow(limit, page,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ZuoPinShowBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // A failed load closes the dialog and takes back a load-more's page
                        // advance, so the next pull asks for the same page. The list keeps what
                        // it had.
                        dismissProgressDialog();
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onNext(ZuoPinShowBean obj) {
                        dismissProgressDialog();
                        // A reply with state 1 shows the list and hides the empty-image view, even
                        // when the page has no rows.
                        if (obj.getState() == 1) {
                            iv_noImg.setVisibility(View.GONE);
                            lv_zuopin.setVisibility(View.VISIBLE);
                            // An empty page adds nothing and leaves state as it is. After a
                            // refresh that returns no rows, the old rows stay and state stays 10.
                            if (obj.getInfo().getWorks().size() == 0) {
                            } else {
                                // Only states 5 and 10 clear the list before adding the rows. Any
                                // other state appends the page to the rows already shown. State
                                // becomes 11 afterwards, and a load-more sets 11 itself.
                                if (state == 5 || state == 10) {
                                    arrlist.clear();
                                    arrlist.addAll(obj.getInfo().getWorks());
                                    adapter.notifyDataSetChanged();
                                    state = 11;
                                } else {
                                    arrlist.addAll(obj.getInfo().getWorks());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // A reply with state 0 turns off content scrolling after loading and shows
                        // the server's message. page is not stepped back here as it is in onError.
                        if (obj.getState() == 0) {
                            smf.setEnableScrollContentWhenLoaded(false);
                            ToastView.show(obj.getInfo().getMessage());
                        }
                    }
                });
    }

    /**
     * Called once from onCreateView, before any load. It sets the load-more footer, the share
     * callback and the row adapter, then the long-press handlers.
     */
    private void initView() {
        smf.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
        // One share callback serves every row. It acts on lastposition, which the row's share
        // click sets before opening the share panel.
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // A completed share raises the row's count locally at once, e.g. 7 becomes 8. It
                // then reports the share to the server and asks for points.
                arrlist.get(lastposition).setTranspond(arrlist.get(lastposition).getTranspond() + 1);
                adapter.notifyDataSetChanged();
                transPondUpdata(arrlist.get(lastposition).getWorksId());
                addintergal();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        };

        // Each row is bound from its WorksBean. The click handlers capture position and read
        // arrlist again when clicked, so they see the row's current values.
        adapter = new CustomBaseAdapter2<ZuoPinShowBean.InfoBean.WorksBean>(arrlist, R.layout.zuopinzhanshi_list_item) {

            @Override
            public void bindView(ViewHolder holder, final ZuoPinShowBean.InfoBean.WorksBean obj, final int position) {
                TextView ablum_title = (TextView) holder.getView(R.id.ablum_title);
                TextView send_time = (TextView) holder.getView(R.id.send_time);
                TextView tv_FromJiGouName = (TextView) holder.getView(R.id.tv_FromJiGouName);
                TextView detail_content = (TextView) holder.getView(R.id.detail_content);
                dianzanNum = (TextView) holder.getView(R.id.dianzanNum);
                TextView fenxiangNum = (TextView) holder.getView(R.id.fenxiangNum);
                TextView pinglunNum = (TextView) holder.getView(R.id.pinglunNum);
                CircleImageView touxiang = (CircleImageView) holder.getView(R.id.touxiang);
                LinearLayout lldianzan = (LinearLayout) holder.getView(R.id.lldianzan);
                dianzan = (ImageView) holder.getView(R.id.dianzan);
                LinearLayout ll_fx = (LinearLayout) holder.getView(R.id.ll_fx);
                LinearLayout llpinglun = (LinearLayout) holder.getView(R.id.llpinglun);
                final MultiImageViewLayout mivl_img = (MultiImageViewLayout) holder.getView(R.id.mivl_img);
                RelativeLayout rllmain = (RelativeLayout) holder.getView(R.id.rllmain);

                ablum_title.setText(obj.getUsername());
                send_time.setText(obj.getWorksTime());
                tv_FromJiGouName.setText(getResources().getString(R.string.jigou) + obj.getSchoolName());
                detail_content.setText(obj.getWorksContent());
                // Counts are shown in parentheses: a giveLike of 5 shows as (5).
                dianzanNum.setText("(" + obj.getGiveLike() + ")");
                fenxiangNum.setText("(" + obj.getTranspond() + ")");
                pinglunNum.setText("(" + obj.getEvalWorkCount() + ")");
                Glide.with(MyApplication.getContext()).load(obj.getUserPicture()).into(touxiang);

                // WorksPicture holds image URLs separated by commas: "a,b" gives two entries and
                // an empty string gives an empty list. The image grid, the share thumbnail and the
                // photo viewer all use this list.
                String str = obj.getWorksPicture();
                final ArrayList<String> mlist = new ArrayList<>();
                if (str.equals("")) {
                    mlist.clear();
                    mivl_img.setList(mlist);
                } else {
                    String[] s = str.split(",");
                    for (int i = 0; i < s.length; i++) {
                        mlist.add(s[i]);
                    }
                    mivl_img.setList(mlist);
                }
                // ifGiveLike 0 means not yet liked and picks the plain icon. Any other value picks
                // the liked icon.
                if (obj.getIfGiveLike() == 0) {
                    dianzan.setImageResource(R.drawable.works_zan);
                } else {
                    dianzan.setImageResource(R.drawable.works_zan_1);
                }


                rllmain.setOnClickListener(new View.OnClickListener() { // 整个点击
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), ZuoPinActivity.class);
                        intent.putExtra("id", arrlist.get(position).getWorksId());
                        // State 5 makes onResume reload page 1 when the user comes back from the
                        // detail screen.
                        state = 5;
                        startActivity(intent);
                    }
                });

                lldianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // lastposition is recorded so that onActivityResult can send the same like
                        // or unlike again after a login.
                        lastposition = position;
                        // Both checks run before any reply can arrive, because onNext is delivered
                        // later on the main thread. So one tap sends at most one of the two
                        // requests, and a value other than 0 or 1 sends neither.
                        if (arrlist.get(position).getIfGiveLike() == 1) { // 判断是否为取消点赞
                            cancelDianZan(arrlist.get(position).getWorksId(), position); // 取消点赞

                        }
                        if (arrlist.get(position).getIfGiveLike() == 0) { // 判断是否为点赞
                            updateDianzan(arrlist.get(position).getWorksId(), position); // 点赞哦

                        }
                    }
                });

                ll_fx.setOnClickListener(new View.OnClickListener() { // 分享
                    @Override
                    public void onClick(View view) {
                        UMImage image;
                        lastposition = position;
                        // The link, title and description come from the tapped row. The thumbnail
                        // is the row's first image, or the launcher icon when the row has none.
                        UMWeb web = new UMWeb(weburl+arrlist.get(lastposition).getWorksId());
                        web.setTitle(arrlist.get(lastposition).getUsername() + "的作品展示");//标题
                        if(mlist.size() == 0){
                            image = new UMImage(getActivity(), R.mipmap.ic_launcher);
                        }else{
                            image = new UMImage(getActivity(),  mlist.get(0));
                        }
                        web.setThumb(image);  //缩略图
                        web.setDescription(arrlist.get(lastposition).getWorksContent());
                        // The panel offers four targets and reports the outcome to shareListener.
                        new ShareAction(getActivity()).withMedia(web)
                                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                .setCallback(shareListener)
                                .open();
                    }
                });

                mivl_img.setOnItemClickListener(new MultiImageViewLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int PressImagePosition, float PressX, float PressY) {
                        // The viewer gets the pressed index and the row's full URL list, so it can
                        // open at the pressed image.
                        Intent intent = new Intent(getActivity(), PhotoViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", PressImagePosition);
                        bundle.putStringArrayList("imageUrl", mlist);
                        Log.e("pic", mlist.toString());
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    }

                    @Override
                    public void onItemLongClick(View view, int PressImagePosition, float PressX, float PressY) {

                    }
                });
            }
        };
        lv_zuopin.setAdapter(adapter);
        onlongclicklistner();
    }

    // 增加积分
    private void addintergal(){
        // Reads the token again instead of using the field. A reply with state 1 or 0 shows the
        // server's message; other states and errors show nothing.
        String token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
        RetrofitHelper.getSingleRetrofit().create(Api.class)
                .addIntegral(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Bean obj) {
                        if(obj.getState() == 1){
                            ToastView.show(obj.getInfo().getMessage());
                        }
                        if(obj.getState() == 0){
                            ToastView.show(obj.getInfo().getMessage());
                        }
                    }
                });
    }

    // 转发加一
    private void transPondUpdata(int workid) {
        // Tells the server the works was shared once more. The reply is not used, because
        // shareListener has already raised the local count.
        RetrofitHelper.getSingleRetrofit().create(Api.class)
                .zuoPinTspond(workid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Bean obj) {
                        if (obj.getState() == 1) {

                        }
                    }
                });
    }

    // 点赞
    private void updateDianzan(int worksId, final int index) {
        // State 3 marks a pending like for the login replay. Until something changes it, the next
        // initdata reply also appends.
        state = 3;
        RetrofitHelper.getSingleRetrofit().create(Api.class)
                .dianZan(token, worksId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Bean obj) {
                        // On success the row's count goes up by one and the row is marked liked,
                        // e.g. 4 becomes 5. index is the position captured when the tap happened.
                        if (obj.getState() == 1) {
                            int x = arrlist.get(index).getGiveLike() + 1;
                            arrlist.get(index).setGiveLike(x);
                            arrlist.get(index).setIfGiveLike(1);
                            adapter.notifyDataSetChanged();
                        }
                        // -1 asks for a login. The state 3 set above lets onActivityResult send
                        // this like again.
                        if (obj.getState() == -1) {
                            startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
                        }
                        if (obj.getState() == 0) {
                            ToastView.show(obj.getInfo().getMessage());
                        }
                    }
                });
    }

    // 取消点赞
    private void cancelDianZan(int worksId, final int index) {
        // State 2 marks a pending unlike for the login replay.
        state = 2;
        RetrofitHelper.getSingleRetrofit().create(Api.class)
                .cancelDianZan(token, worksId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Bean obj) {
                        // On success the count goes down by one and the row is marked not liked,
                        // e.g. 5 becomes 4.
                        if (obj.getState() == 1) {
                            int x = arrlist.get(index).getGiveLike() - 1;
                            arrlist.get(index).setGiveLike(x);
                            arrlist.get(index).setIfGiveLike(0);
                            adapter.notifyDataSetChanged();
                        }
                        if (obj.getState() == -1) {
                            startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
                        }
                        if (obj.getState() == 0) {
                            ToastView.show(obj.getInfo().getMessage());
                        }
                    }
                });
    }

    /**
     * Row index of the last like, unlike or share tap. shareListener and the login replay read it,
     * so it must point into arrlist when they run.
     */
    private int lastposition;

    /**
     * A long press on the action image or the camera button goes straight to ReleaseActivity and
     * skips the dialog that a short click opens.
     */
    private void onlongclicklistner() {
        // 长按跳转到发表  单击弹框提示
        rl_action_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                state = 5;
                startActivity(new Intent(getActivity(), ReleaseActivity.class));
                // Returning true consumes the press, so the click handler does not also run.
                return true;
            }
        });

        ib_Camera.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                state = 5;
                startActivity(new Intent(getActivity(), ReleaseActivity.class));
                return true;
            }
        });
    }

    /**
     * ButterKnife wires these three clicks when onCreateView binds the view.
     */
    @OnClick({R.id.rl_action_image, R.id.ib_Camera, R.id.tv_XiaoXi})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_action_image: // 点击会弹框提示
            case R.id.ib_Camera: // 点击会弹框提示
                // State 5 is set before the dialog opens, so returning from a publish flow reloads
                // the list. A load-more after the dialog is closed still appends.
                state = 5;
                // The fragment itself is passed in. After CAMERA_REQUEST_CODE returns,
                // onActivityResult reads cameraPath from this dialog instance.
                albumDialog = new AlbumDialog(getActivity(), this);
                albumDialog.show();
                break;
            case R.id.tv_XiaoXi:
                // The badge is hidden at once. The next initxxdata reply decides whether it shows
                // again.
                startActivity( new Intent(getContext(), CommentActivity.class));
                tv_XiaoXi.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Built in initView and given to every ShareAction opened from a row.
     */
    private UMShareListener shareListener;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo path is read from the dialog that started the camera.
        if (resultCode == Activity.RESULT_OK && requestCode == AlbumDialog.CAMERA_REQUEST_CODE) {
            String imagePath = albumDialog.cameraPath;
            // The captured photo's path goes to ReleaseActivity under the key imagePath.
            Intent intent = new Intent(getActivity(), ReleaseActivity.class);
            intent.putExtra("imagePath", imagePath);
            startActivity(intent);
        }
        // ResultCode 44 replays the step recorded in state with the new token. A like or unlike
        // for lastposition is sent again, and state 6 (login asked by the badge) reloads the
        // badge, then the list in onResume.
        if (resultCode == 44) {
            token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
            if (state == 6) {
                initxxdata();
                state = 5;
            }
            // States 2 and 3 rely on lastposition, which the row tap that led to the login has
            // set.
            if (state == 2) {
                cancelDianZan(arrlist.get(lastposition).getWorksId(), lastposition);
            }
            if (state == 3) {
                updateDianzan(arrlist.get(lastposition).getWorksId(), lastposition);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the badge count is requested again. That call
        // also sets state to 6.
        if(!hidden){
            initxxdata();
        }
    }
}
