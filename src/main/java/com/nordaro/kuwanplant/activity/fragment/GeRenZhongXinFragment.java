/*
 * Personal-center tab: shows the stored avatar and name and sends each menu row to its own screen.
 * The avatar URL, name and user type come from shared preferences and are read again in initview,
 * onStart and onHiddenChanged, so changes made elsewhere show up when the tab appears again. The
 * teacher-center row opens only for type 2. The share row opens a share panel, and a successful
 * share asks the server to add points and shows its reply.
 */
package com.nordaro.kuwanplant.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.adress.AddressActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.jifen.IntegralActivity;
import com.nordaro.kuwanplant.activity.mine.MineActivity;
import com.nordaro.kuwanplant.activity.orderform.OrderFromActivity;
import com.nordaro.kuwanplant.activity.teacher.TeacherCenterActivity;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.activity.workandcourse.AllCourseActivity;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.Bean;
import com.nordaro.kuwanplant.config.URLConstant;
import com.nordaro.kuwanplant.view.ToastView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GeRenZhongXinFragment extends BaseFragment {
    @BindView(R.id.iv_touxiang)
    ImageView iv_touxiang;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_jifenshangcheng)
    LinearLayout ll_jifenshangcheng;
    @BindView(R.id.ll_jiaoshizhongxin)
    LinearLayout ll_jiaoshizhongxin;
    @BindView(R.id.ll_kecheng)
    LinearLayout ll_kecheng;
    @BindView(R.id.ll_dingdan)
    LinearLayout ll_dingdan;
    @BindView(R.id.ll_dizhi)
    LinearLayout ll_dizhi;
    @BindView(R.id.ll_fenxiang)
    LinearLayout ll_fenxiang;
    @BindView(R.id.yjfk)
    LinearLayout yjfk;
    @BindView(R.id.ib_Back)
    ImageButton ib_Back;
    @BindView(R.id.tv_Title)
    TextView tv_Title;
    @BindView(R.id.rl_action_image)
    RelativeLayout rl_action_image;
    @BindView(R.id.iv_setting)
    ImageView iv_setting;
    /**
     * User type read from preferences; 2 opens the teacher center.
     */
    private int type;
    private String pic;
    private String name;
    Unbinder unbinder;
    /**
     * Built in initview and attached to each share panel opened from the share row.
     */
    private UMShareListener shareListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_gerenzhongxinfragment, container, false);
        // Binding has to come before initview, which uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        initview();
        return view;
    }

    private void initview() {
        ib_Back.setVisibility(View.GONE);
        tv_Title.setText("个人中心");
        pic = SpfUtils.getSpfUtils(MyApplication.getContext()).getpic();
        name = SpfUtils.getSpfUtils(MyApplication.getContext()).getName();
        type = SpfUtils.getSpfUtils(MyApplication.getContext()).gettype();
        // Glide shows the placeholder drawable when the avatar URL fails to load.
        Glide.with(getContext()).
                load(pic).
                error(R.drawable.zanweitu_1).into(iv_touxiang);
        tv_name.setText(name);
        iv_setting.setVisibility(View.VISIBLE);
        iv_setting.setImageResource(R.drawable.setting);

        //获取到友盟的回掉
        shareListener=new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

                Log.e("syq","zhixingla");
                // Each successful share sends one points request, so sharing several times sends
                // several requests.
                addintergal();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        };
    }

    /**
     * Sends the token to the points endpoint on an I/O thread, then on the main thread shows the
     * server message for state 1 or 0; other states and network errors show nothing.
     */
    private void addintergal() {
        RetrofitHelper.getSingleRetrofit().create(Api.class)
                .addIntegral(SpfUtils.getSpfUtils(MyApplication.getContext()).getToken()).subscribeOn(Schedulers.io())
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
                            ToastView.show(obj.getInfo().getMessage());
                        }
                        if (obj.getState() == 0) {

                            ToastView.show(obj.getInfo().getMessage());
                        }
                    }
                });
    }

    /**
     * Clicks from every listed id land here; ll_about has no bound field but is still wired by its
     * id.
     */
    @OnClick({R.id.tv_name, R.id.iv_touxiang, R.id.iv_setting, R.id.ll_jifenshangcheng, R.id.ll_kecheng, R.id.ll_dingdan, R.id.ll_jiaoshizhongxin, R.id.ll_dizhi, R.id.ll_fenxiang, R.id.yjfk, R.id.ll_about})
    public void onClick(View view) {
        switch (view.getId()) {
            // The name, avatar and settings icon fall through to the same profile screen.
            case R.id.tv_name:
            case R.id.iv_touxiang:
            case R.id.iv_setting:
                startActivity(new Intent(getContext(), MineActivity.class));
                break;
            case R.id.ll_jifenshangcheng:
                startActivity(new Intent(getContext(), IntegralActivity.class));
                break;
            case R.id.ll_kecheng:
                Intent intentcorse = new Intent(getContext(), AllCourseActivity.class);
                intentcorse.putExtra("data", "all");
                startActivity(intentcorse);
                // overridePendingTransition has to follow startActivity to apply to that
                // transition.
                getActivity().overridePendingTransition(R.anim.anim_show, R.anim.anim_dismiss);
                break;
            case R.id.ll_dingdan:
                startActivity(new Intent(getContext(), OrderFromActivity.class));
                break;
            case R.id.ll_jiaoshizhongxin:
                // type is read again on start and on show, so a role change takes effect without
                // rebuilding the fragment.
                if (type == 2) {
                    startActivity(new Intent(getContext(), TeacherCenterActivity.class));

                } else {
                    ToastView.show("您不是老师身份哦");
                }
                break;
            case R.id.ll_dizhi:
                Intent intent=new Intent(getActivity(), AddressActivity.class);
                intent.putExtra("add","");
                startActivity(intent);
                break;
            case R.id.ll_fenxiang:
                // Shares the download page under the H5 base URL, with the launcher icon as
                // thumbnail, on four platforms.
                UMWeb web = new UMWeb(URLConstant.h5Base_URL+"downloadAPP");
                web.setTitle("酷玩星球");//标题
                UMImage image = new UMImage(getActivity(), R.mipmap.ic_launcher);//应用图标
                web.setThumb(image);  //缩略图
                web.setDescription("酷玩星球很棒棒棒棒棒棒棒棒");
                new ShareAction(getActivity())
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                        .setCallback(shareListener).open();


                break;
            case R.id.yjfk:
                startActivity(new Intent(getContext(), Fankuictivity.class));
                break;
            case R.id.ll_about:
                startActivity(new Intent(getContext(),AboutActivity.class));
                break;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing a fragment does not call onStart, so the profile is read again here
        // when it becomes visible.
        if (!hidden) {
            pic = SpfUtils.getSpfUtils(MyApplication.getContext()).getpic();
            name = SpfUtils.getSpfUtils(MyApplication.getContext()).getName();
            type = SpfUtils.getSpfUtils(MyApplication.getContext()).gettype();
            Glide.with(getContext()).
                    load(pic).
                    error(R.drawable.zanweitu_1).into(iv_touxiang);
            tv_name.setText(name);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reads the profile again each time the fragment starts, for example after coming back
        // from another activity.
        pic = SpfUtils.getSpfUtils(MyApplication.getContext()).getpic();
        name = SpfUtils.getSpfUtils(MyApplication.getContext()).getName();
        type = SpfUtils.getSpfUtils(MyApplication.getContext()).gettype();
        Glide.with(getContext()).
                load(pic).
                error(R.drawable.zanweitu_1).into(iv_touxiang);
        tv_name.setText(name);
    }
}
