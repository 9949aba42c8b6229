package com.nordaro.kuwanplant.activity.utils;

/**
 * 父容器和子容器相互影响的方法
 */
public class AssessBeanUtils
{
    /**
     * Both indices are 0 until setBean is called.
     */
    private int outIndex;
    private int inIndex;

    /**
     * @param outIndex
     *            父容器的位置
     * @param inIndex
     *            子容器的位置
     */
    public void setBean(int outIndex, int inIndex)
    {
        this.outIndex = outIndex;
        this.inIndex = inIndex;
    }

    /**
     * @return 父容器的位置
     */
    public int getOutIndex() {
        return outIndex;
    }

    /**
     * @return 子容器的位置
     */
    public int getInIndex() {
        return inIndex;
    }
}
