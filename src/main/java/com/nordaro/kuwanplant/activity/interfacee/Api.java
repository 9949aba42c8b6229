/*
 * Declares the app's HTTP endpoints as a Retrofit interface: each method names a path relative to
 * the client's base URL and returns an RxJava 1 Observable of a response bean parsed from the
 * reply. Methods marked FormUrlEncoded send their Field values in the request body. All others put
 * every argument in the URL query string, even for POST, so their body stays empty. Many calls
 * pass the user's token as a query parameter. Callers build an implementation with
 * create(Api.class) on the shared Retrofit instance, subscribe on a background scheduler and
 * observe on the main thread, as CircleModel does.
 */
package com.nordaro.kuwanplant.activity.interfacee;

import com.nordaro.kuwanplant.activity.fragment.CircleBean;
import com.nordaro.kuwanplant.bean.AccountAdressBean;
import com.nordaro.kuwanplant.bean.AccountBean;
import com.nordaro.kuwanplant.bean.AdvertsigBean;
import com.nordaro.kuwanplant.bean.BaseBean;
import com.nordaro.kuwanplant.bean.Bean;
import com.nordaro.kuwanplant.bean.Cirledata;
import com.nordaro.kuwanplant.bean.CorrelationBean;
import com.nordaro.kuwanplant.bean.CorseBean;
import com.nordaro.kuwanplant.bean.CorseConfirm;
import com.nordaro.kuwanplant.bean.CorseTeacherComment;
import com.nordaro.kuwanplant.bean.CourseIndrouceBean;
import com.nordaro.kuwanplant.bean.CourseInfoBean;
import com.nordaro.kuwanplant.bean.CourseWareBean;
import com.nordaro.kuwanplant.bean.Dynatic;
import com.nordaro.kuwanplant.bean.GouWucheBean;
import com.nordaro.kuwanplant.bean.IntergalDtail;
import com.nordaro.kuwanplant.bean.KeChenSaleBean;
import com.nordaro.kuwanplant.bean.KeShiBean;
import com.nordaro.kuwanplant.bean.MessageBean;
import com.nordaro.kuwanplant.bean.MineCorseBean;
import com.nordaro.kuwanplant.bean.MineInfoBean;
import com.nordaro.kuwanplant.bean.OrderFrom;
import com.nordaro.kuwanplant.bean.OrginBean;
import com.nordaro.kuwanplant.bean.OrginInfoBean;
import com.nordaro.kuwanplant.bean.OrginPingjiaBean;
import com.nordaro.kuwanplant.bean.Pingjia;
import com.nordaro.kuwanplant.bean.Registbean;
import com.nordaro.kuwanplant.bean.RegisterCodeBean;
import com.nordaro.kuwanplant.bean.SelectAdress;
import com.nordaro.kuwanplant.bean.ShopWXPay;
import com.nordaro.kuwanplant.bean.ShouYeBean;
import com.nordaro.kuwanplant.bean.TeacherCenter;
import com.nordaro.kuwanplant.bean.TeacherCenterCourse;
import com.nordaro.kuwanplant.bean.TeacherCommentBean;
import com.nordaro.kuwanplant.bean.TeacherCouseInfoBean;
import com.nordaro.kuwanplant.bean.TeacherInfoBean;
import com.nordaro.kuwanplant.bean.TeacherNumInfo;
import com.nordaro.kuwanplant.bean.WXbean;
import com.nordaro.kuwanplant.bean.YouXiuOrginBean;
import com.nordaro.kuwanplant.bean.YouXiuTeacherBean;
import com.nordaro.kuwanplant.bean.ZuoPinShowBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Calling a method sends nothing: the returned Observable makes the HTTP call when subscribed, and
 * each new subscription repeats it. Non-2xx replies and network failures reach the subscriber's
 * onError rather than onNext. Several paths are mapped by more than one method. courseList.do
 * takes an extra courseTime in getCorse2. weixinPay.do is parsed as WXbean by buyCourseWx and as
 * Bean by WXpay, whose last key is integral rather than intergal. CarByidPay.do has a full form
 * and a reduced form.
 */
public interface Api {
//    注册
    @FormUrlEncoded
    @POST("Moblie/registerSend.do")
    Observable<RegisterCodeBean> getResigst(@Field("phone") String phone,@Field("password") String password,
                                           @Field("real_password") String real_password,@Field("code") String code);
    //修改密码
    @FormUrlEncoded
    @POST("Moblie/updatePwdSend.do")
    Observable<RegisterCodeBean> updatapasswd(@Field("phone") String phone, @Field("code") String code, @Field("pwd") String pwd, @Field("real_pwd") String real_pwd);


    //发送短信,注册
    @POST("sendSMS/registerSend.do")
    Observable<Registbean> getCode(@Query("phone") String phone);
    //发送短信，密码更改
    @POST("sendSMS/updatePwdSend.do")
    Observable<RegisterCodeBean> updatapasswdcode(@Query("phone") String phone);

    //登录
    @FormUrlEncoded
    @POST("Moblie/MobileLogin.do")
    Observable<RegisterCodeBean> getLogin(@Field("phone") String phone, @Field("password") String password);

    //个人中心
    @POST("Moblie/personalInfo.do")
    Observable<MineInfoBean> getMineInfoBean(@Query("token") String token);

 //获取教师信息
    @POST("Moblie/teacherCenter.do")
    Observable<TeacherCenter> getTeacheCenterinfo(@Query("token") String token);
 //获取教師课程
 @POST("mobile/course/courseList.do")
 Observable<CorseBean> getCorse(@Query("token") String token);

    //获取教師课程
    @POST("mobile/course/courseList.do")
    Observable<CorseBean> getCorse2(@Query("token") String token, @Query("courseTime") long courseTime);

  //课程日期
@POST("mobile/course/dateHaveCourse.do")
Observable<Cirledata> getCircledata(@Query("token") String token);

    //除老师有的日期清单
    @POST("mobile/course/dateHaveCourseByTeacher.do")
    Observable<Cirledata> getTeacherCircledata(@Query("token") String token);
    //课程中心信息
@POST("mobile/course/courseCenter.do")
Observable<KeChenSaleBean> getKeChenInfo(@Query("keyName") String keyName,@Query("address") String address);
    //学生选择相关人添加课程
@POST("mobile/course/judgeCourseTime.do")
Observable<Bean> buyCourseJudg(@Query("token") String token,@Query("studentId") int studentId,@Query("schtimeId") int schtimeId,@Query("comment") String comment
                               ,@Query("ifIntegral") int ifIntegral,@Query("coursePrice") double coursePrice,@Query("intergal") int intergal);
   //微信支付
@POST("mobile/course/weixinPay.do")
Observable<WXbean> buyCourseWx(@Query("token") String token,@Query("studentId") int studentId,@Query("schtimeId") int schtimeId,@Query("comment") String comment
        ,@Query("ifIntegral") int ifIntegral,@Query("coursePrice") double coursePrice,@Query("intergal") int intergal);

   //微信支付
@POST("mobile/course/weixinPay.do")
Observable<Bean> WXpay(@Query("token") String token,@Query("studentId") int studentId,@Query("schtimeId") int schtimeId,@Query("comment") String comment
        ,@Query("ifIntegral") int ifIntegral,@Query("coursePrice") double coursePrice,@Query("integral") int integral);

    //圈子数据
    @GET("worker/circle.do")
    Observable<CircleBean> getCircleData(@Query("token") String token, @Query("type") int type, @Query("classId") int classId);

    //消息详情
    @POST("appGoods/selectBell2.do")
    Observable<Bean> selectMessageDetail(@Query("token") String token,@Query("id") int id,@Query("reading") int reading);
    //机构评价列表
    @POST("Moblie/selectCommentSchoolById.do")
    Observable<OrginPingjiaBean> getOrginComment(@Query("schoolId") int schoolId,@Query("limit") int limit,@Query("page") int page);

 /**
  * Lists the reviews of one teacher. limit and page are sent as given and the server picks the
  * slice, so they must follow its paging base. The reply uses the same TeacherCommentBean as
  * getCoreComent, so one display path can show either list.
  */
 @POST("Moblie/selectCommentTeacherById.do")
 Observable<TeacherCommentBean> getTeacheComment(@Query("teacherId") int teacherId, @Query("limit") int limit, @Query("page") int page);

 /**
  * The same review listing narrowed to one course: teacherId and courseId are both sent with the
  * paging values, and the reply parses into the same bean as getTeacheComment.
  */
 @POST("Moblie/selectCommentCourseById.do")
 Observable<TeacherCommentBean> getCoreComent(@Query("teacherId") int teacherId, @Query("courseId") int courseId, @Query("limit") int limit, @Query("page") int page);

    //意见反馈
    @POST("Moblie/feedBack.do")
    Observable<Bean> sumbitIdera(@Query("token") String token,@Query("complainContent") String complainContent);
    //上传头像图片
    @POST("Moblie/userUpdatePicture.do")
    Observable<Bean> updataHeadPic(@Query("token") String token,@Query("picture") String picture);
    //上传昵称
    @POST("Moblie/userUpdateName.do")
    Observable<Bean> updataname(@Query("token") String token,@Query("username") String name);
//我的课程
    @POST("mobile/course/courseList2.do")
    Observable<MineCorseBean> teacherCorse(@Query("token") String token,@Query("overdue") int overdue);

//机构界面
    @POST("Moblie/selectSchoolById.do")
Observable<OrginInfoBean> getOrginInfoBean(@Query("schoolId") int schoolId);
//查看机构信息
    @POST("Moblie/selectTeainByTeacherId.do")
    Observable<OrginBean> getOrginInfo(@Query("token") String token,@Query("teacherId") int teacherId);
//教师界面，获取教师
    @POST("Moblie/selectTeacherById.do")
    Observable<TeacherInfoBean> getTeacherInfo(@Query("teacherId") int teacherId);

    //选择教师
    @POST("mobile/course/teacherCourseInfoList.do")
    Observable<TeacherCouseInfoBean> gainTeacherCorse(@Query("teacherId") int teacherId);

    //查看老师指定课本信息 参数只提供schtimeId
    @POST("mobile/course/selectCourseByTidANDCid.do")
    Observable<CourseIndrouceBean> serachTeacherInfo(@Query("schtimeId") int schtimeId);

    //选择指定课程
@POST("mobile/course/selectCourseCourTimeId.do")
Observable<KeShiBean> serachTeachekeshiInfo(@Query("schtimeId") int schtimeId);
    //优秀机构
@POST("Moblie/goodSchool.do")
Observable<YouXiuOrginBean> getYouXiuOrgin(@Query("limit") int limit, @Query("page") int page );

    //优秀老师
    @POST("Moblie/goodTeacher.do")
    Observable<YouXiuTeacherBean> getYouXiuTeacher(@Query("limit") int limit, @Query("page") int page );
    //教师中心老师带的课程
@POST("Moblie/signupCourseStudent.do")
Observable<TeacherNumInfo> getStudentinum(@Query("token") String token,@Query("courTimeId") int courtimeid);
    //学生评价
@POST("Moblie/evaluateStudentInfo.do")
Observable<Pingjia> getpingneirong(@Query("token") String token,@Query("courTimeId") int courTimeId,@Query("studentId") int studentId);
    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * segment of the base URL. The relative paths around it keep that segment, so moving the base
     * URL under a sub-path changes only this call and updataSonInfo. goodPoints is a double here,
     * while the evaluation edit endpoints below send it as an int.
     */
    @POST("/Moblie/evaluateStudent.do")
    Observable<Bean> teacherPinjiaStu(@Query("token") String token,@Query("courTimeId") int courTimeId,@Query("studentId") int studentId,
                                      @Query("studentName") String studentName ,@Query("ifAbsence") int ifAbsence,
                                      @Query("knowledge") String knowledge ,@Query("classRecord") String classRecord,
                                      @Query("evalStuContent") String evalStuContent ,@Query("goodPoints") double goodPoints);
//教师修改家长评价
@POST("Moblie/evaluateCourse.do")
Observable<Bean> editCorseVale(@Query("token") String token,@Query("evaluateContent") String evaluateContent ,@Query("goodPoints") int goodPoints,
                              @Query("courseId") int courseId ,@Query("courseName") String courseName,@Query("teacherId") int teacherId,
                                @Query("courTimeId") int courTimeId ,@Query("evalueId") int evalueId);
//教师修改机构评价
    @POST("Moblie/evaluateTrain.do")
    Observable<Bean> editOriginVal(@Query("token") String token,@Query("evaluateContent") String evaluateContent ,@Query("goodPoints") int goodPoints,
                               @Query("schoolId") int schoolId ,@Query("schoolName") String schoolName,
                               @Query("courTimeId") int courTimeId ,@Query("evalueId") int evalueId);
//教师修改老师评价
    @POST("Moblie/evaluateTeacher.do")
    Observable<Bean> editTeacherVale(@Query("token") String token,@Query("evaluateContent") String evaluateContent ,@Query("goodPoints") int goodPoints,
                                    @Query("teacherId") int teacherId ,@Query("teacherName") String teacherName,
                                    @Query("courTimeId") int courTimeId ,@Query("evalueId") int evalueId);

//查看评价
    @POST("mobile/course/lookEvalue.do")
    Observable<CorseTeacherComment> lookEvalue(@Query("token") String token, @Query("evalueId") int evalueId, @Query("lookType") int lookType);

//提交作业
    @POST("Moblie/submitWork.do")
    Observable<Bean> gainwork(@Query("token") String token, @Query("studentId") int studentId, @Query("courTimeId") int courTimeId,
                              @Query("schtimeid") int schtimeid, @Query("sayAny") String sayAny, @Query("homework") String homework);
//获取课件
    @POST("lessonplan/selectLessonPlantext.do")
    Observable<CourseWareBean> selectCorseWare(@Query("token") String token,
                              @Query("lessonPlanType") int lessonPlanType);
//查看作品
    @POST("works/worksList.do")
    Observable<ZuoPinShowBean> getZuoPinShow(@Query("limit") int limit, @Query("page") int page ,@Query("token") String token);
    //我的动态
    @POST("works/newDynamic.do")
    Observable<Bean> getDynamic(@Query("token") String token);
    //查看新动态
    @POST("works/lookDynamic.do")
    Observable<Dynatic> lookDynatic(@Query("token") String token);
//转发
    @POST("works/forwarding.do")
    Observable<Bean> zuoPinTspond(@Query("worksId") int worksId);
    //点赞
    @POST("works/likeWorks.do")
    Observable<Bean> dianZan(@Query("token") String token, @Query("worksId") int worksId);
    //取消点赞
    @POST("works/cancelLikeWorks.do")
    Observable<Bean> cancelDianZan(@Query("token") String token, @Query("worksId") int worksId);

    //发表作品
    @POST("works/publishWorks.do")
    Observable<Bean> publishzuopin(@Query("token") String token, @Query("worksContent") String worksContent,
                                   @Query("worksPicture") String worksPicture);
    //个人中心添加关联宝宝
    @POST("Moblie/saveBaby.do")
    Observable<Bean> addCorrelationSon(@Query("token") String token, @Query("studentName") String studentName,
                                       @Query("studentPicture") String studentPicture, @Query("studentGender") String studentGender,
                                       @Query("relation") String relation);
    //取消关联宝宝
    @POST("Moblie/userDeleteBaby.do")
    Observable<Bean> cancelGuanlian(@Query("token") String token, @Query("studentId") int studentId);
    //课程预定后确认界面的信息
    @POST("mobile/course/getPoints.do")
    Observable<CorseConfirm> courseConfirm(@Query("token") String token, @Query("schtimeId") int schtimeId);
    //个人中心关联宝宝查询
    @POST("Moblie/babyList.do.do")
    Observable<CorrelationBean> getCorrelationBean(@Query("token") String token);
    //修改个人中心关联宝宝
    @POST("/Moblie/userUpdateBabyInfo.do")
    Observable<Bean> updataSonInfo(@Query("token") String token, @Query("studentId") int studentId,
                                   @Query("studentGender") String studentGender,
                                   @Query("studentPicture") String studentPicture, @Query("studentName") String studentName,
                                   @Query("relation") String relation);
    //用户课程进度查看
    @POST("mobile/course/myCourseList.do")
    Observable<TeacherCenterCourse> getTecherCenterCorse(@Query("token") String token, @Query("courseTime") long courseTime);
    //机构课程
    @POST("mobile/course/schoolCourseInfoList.do")
    Observable<CourseInfoBean> getCourseInfo(@Query("schoolId") int schoolId);
    //首页
    @POST("appGoods/appPage.do")
    Observable<ShouYeBean> shouye(@Query("token") String token);
//个人信息（积分和电话号码）
    @POST("appGoods/selectJifen.do")
    Observable<Bean> origal(@Query("token") String token);
//    提交商品评价
    @POST("appGoods/insertProductValuation.do")
    Observable<Bean> gaitShop(@Query("token") String token,@Query("Oid") int Oid,@Query("pingJia") String pingJia);
    //购物车列表
    @POST("appGoods/SelectCart.do")
    Observable<GouWucheBean> getGouWuche(@Query("token") String token);
    //删除购物车条目
    @POST("appGoods/deleteCart.do")
    Observable<BaseBean> delGouWuCheShop(@Query("token") String token,@Query("id") String id);
    //购物车数量加
    @POST("appGoods/jiaNumber.do")
    Observable<Bean> addGouWuCheNum(@Query("token") String token,@Query("cartid") int cartid);
    //购物车数量减
    @POST("appGoods/jianNumber.do")
    Observable<Bean> reduceGouWuCheNum(@Query("token") String token,@Query("cartid") int cartid);
//地址界面显示
    @POST("appGoods/selectAddress.do")
    Observable<SelectAdress> selectAddress(@Query("token") String token);
//删除按钮
    @POST("appGoods/deleteAddress.do")
    Observable<BaseBean> delAddress(@Query("id") int id,@Query("token") String token);
//修改按钮
    @POST("appGoods/updateAddress.do")
    Observable<BaseBean> editAdress(@Query("token") String token,@Query("id") int id,@Query("name") String name,
                                    @Query("sex") int sex,@Query("phone") String phone,@Query("region") String region,
                                    @Query("street") String street,@Query("detailed") String detailed,@Query("defaults") int defaults);
//增加按钮
    @POST("appGoods/addaddress.do")
    Observable<BaseBean> addAdress(@Query("token") String token,@Query("name") String name,
                                   @Query("sex") int sex,@Query("phone") String phone,@Query("region") String region,
                                   @Query("street") String street,@Query("detailed") String detailed,@Query("defaults") int defaults);

  //---购物车到确认下单
  @POST("appGoods/CarByidPay.do")
  Observable<AccountBean> accountshop(@Query("token") String token,@Query("cartid") String cartid,@Query("tid") String tid,
                                      @Query("ik") int ik,@Query("oid") Integer oid);

  /**
   * Reduced form of accountshop against the same CarByidPay.do path, sending only token, cartid
   * and ik. Retrofit leaves a null query value out of the URL, so accountshop can also omit its
   * String tid or its boxed Integer oid by passing null.
   */
  @POST("appGoods/CarByidPay.do")
  Observable<AccountBean> accountshop1(@Query("token") String token,@Query("cartid") String cartid,
                                      @Query("ik") int ik);

    //以积分兑换（积分商城中）
    @POST("appGoods/jiFen.do")
    Observable<Bean> jifenConvert(@Query("token") String token ,
                            @Query("addressId") int addressId ,
                            @Query("note") String note ,
                            @Query("syjf") int syjf ,
                            @Query("productId") int productId ,
                            @Query("productSpecId") int productSpecId,
                            @Query("number") int number );

  //--支付宝支付方式
  @POST("appGoods/payorder.do")
  Observable<Bean> accountAiPay(@Query("token") String token ,
                           @Query("addressId") int addressId ,
                           @Query("note") String note ,
                           @Query("money") double money ,
                           @Query("jiFen") int jiFen ,
                           @Query("productId") int productId,
                           @Query("productSpecId") int productSpecId,
                           @Query("number") int number,
                           @Query("oid") int oid,
                           @Query("cartId") String cartId );

  //---微信支付
  @POST("appGoods/wxpayorder.do")
  Observable<ShopWXPay> accountWX(@Query("token") String token ,
                                  @Query("addressId") int addressId ,
                                  @Query("note") String note ,
                                  @Query("money") double money ,
                                  @Query("jiFen") int jiFen ,
                                  @Query("productId") int productId,
                                  @Query("productSpecId") int productSpecId,
                                  @Query("number") int number,
                                  @Query("oid") int oid,
                                  @Query("cartId") String cartId );

  //--加载地址
  @POST("appGoods/jiazaidizhi.do")
  Observable<AccountAdressBean> accountAddress(@Query("token") String token );

  /**
   * Checkout lookup for cart items alone: only the token and the cartid string go to
   * CarByidPay1.do. The CarByidPay, CarByidPay2 and CarByidPay3 lookups here return the same
   * AccountBean, so one parsing path serves all four.
   */
  @POST("appGoods/CarByidPay1.do")
  Observable<AccountBean> accountGouwche(@Query("token") String token,@Query("cartid") String cartid);



    //---商城购买详情
    @POST("appGoods/CarByidPay2.do")
    Observable<AccountBean> accountOrderFrom(@Query("token") String token,@Query("oid") int oid);

  //---商城购买详情
  @POST("appGoods/CarByidPay3.do")
  Observable<AccountBean> accountKWshop(@Query("token") String token,@Query("ik") int ik,@Query("goodsid") int goodsid,@Query("guigeid") int guigeid,@Query("number") int number);

//获取活动广场信息

  @POST("appGoods/Activepage.do")
  Observable<AdvertsigBean> getadver();



    //所有订单查询接口   一级界面
    @POST("appGoods/selectByOrderState.do")
    Observable<OrderFrom> mineOrderFromSelect(@Query("token") String token, @Query("OrderState") int orderState);

    //---确认收货

    @POST("appGoods/UpdateOrderState.do")
    Observable<Bean> orderTake(@Query("token") String token,@Query("oid") int oid);

    /**
     * Deletes an order, sending the token and oid as query parameters and returning the generic
     * Bean. It takes the same arguments as orderTake, so only the path tells the two actions
     * apart.
     */
    @POST("appGoods/deleteOrder.do")
    Observable<Bean> delOrderFrom(@Query("token") String token,@Query("oid") int oid);

    //---消息按钮
    @POST("appGoods/selectBell.do")
    Observable<MessageBean> selectMessage(@Query("token") String token);

    //---绑定手机号码****注册
    @POST("sendSMS/bindingSend.do")
    Observable<Registbean> getbindphoneCode(@Query("phone") String phone);

    //---绑定手机号码****提交
    @POST("Moblie/binding.do")
    Observable<Bean> bindphone(@Query("openid") String openid, @Query("username") String username,
                               @Query("picture") String picture, @Query("phone") String phone, @Query("code") String code);
    //---微信登录
    @POST("Moblie/weiXin.do")
    Observable<Bean> wXLogin(@Query("openid") String openid);

    //---选择积分详情
    @POST("appGoods/selectByJifen.do")
    Observable<IntergalDtail> selectintergal(@Query("token") String token);

    //---增加积分

    @POST("appGoods/jiajifen.do")
    Observable<Bean> addIntegral(@Query("token") String token);
}
