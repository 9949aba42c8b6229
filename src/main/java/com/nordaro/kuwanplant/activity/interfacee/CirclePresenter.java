/*
 * Presenter that asks its own CircleModel for circle data and passes either the loaded CircleBean
 * or the failure to the CircleView given in the constructor.
 */
package com.nordaro.kuwanplant.activity.interfacee;

import com.nordaro.kuwanplant.activity.fragment.CircleBean;
import com.nordaro.kuwanplant.activity.fragment.CircleView;

import rx.Subscriber;

public class CirclePresenter {

    private CircleView circleView;
    private CircleModel circleModel;


    public CirclePresenter(CircleView circleView) {
        this.circleView = circleView;
        this.circleModel = new CircleModel();

    }

    /**
     * The token, sort and select values are passed to the model unchanged; the subscriber forwards
     * one result through getCircleData, or an error through showError.
     */
    public void getCircleData(String token,int sorts,int select) {
        circleModel.getCircleData(token,sorts,select,new Subscriber<CircleBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                circleView.showError((Exception) e);
            }

            @Override
            public void onNext(CircleBean circleBean) {
                circleView.getCircleData(circleBean);
            }
        });
    }
}
