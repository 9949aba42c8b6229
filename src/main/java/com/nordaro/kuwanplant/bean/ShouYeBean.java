/*
 * Home-page response in which one info payload bundles a bell count and six lists: slideshow,
 * bobao, zhiXun, institutions, teacher and product, each with its own nested type. Every list
 * getter returns the stored list itself. A list whose key is missing stays null rather than empty,
 * so each section needs its own null check. Only slideshow entries and a product's id have
 * setters; all other entry fields are read-only.
 */
package com.nordaro.kuwanplant.bean;

import java.util.List;

/**
 * Home page: unread count, banner, news, schools, teachers and hot products.
 */
public class ShouYeBean {
    private int state;
    private InfoBean info;

    public int getState() {
        return state;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        private String message;
        /**
         * An int count that reads 0 if never filled.
         */
        private int bell;
        private List<SlideshowBean> slideshow;
        private List<BobaoBean> bobao;
        private List<ZhiXunBean> zhiXun;
        private List<InstitutionsBean> institutions;
        private List<TeacherBean> teacher;
        private List<ProductBean> product;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getBell() {
            return bell;
        }

        public List<SlideshowBean> getSlideshow() {
            return slideshow;
        }

        public List<BobaoBean> getBobao() {
            return bobao;
        }

        public List<ZhiXunBean> getZhiXun() {
            return zhiXun;
        }

        public List<InstitutionsBean> getInstitutions() {
            return institutions;
        }

        public List<TeacherBean> getTeacher() {
            return teacher;
        }

        public List<ProductBean> getProduct() {
            return product;
        }

        public static class SlideshowBean {
            /**
             * Picture and link come as a pair. Their setters let a caller build an entry by hand.
             */
            private String slideshowPicture;
            private String slideshowUrl;

            public String getSlideshowPicture() {
                return slideshowPicture;
            }

            public void setSlideshowPicture(String slideshowPicture) {
                this.slideshowPicture = slideshowPicture;
            }

            public String getSlideshowUrl() {
                return slideshowUrl;
            }

            public void setSlideshowUrl(String slideshowUrl) {
                this.slideshowUrl = slideshowUrl;
            }
        }

        /**
         * Shares newsId, newsTitle and newsTime with ZhiXunBean, but the two are separate types,
         * so one cannot be passed where the other is expected.
         */
        public static class BobaoBean {
            private int newsId;
            private String newsTitle;
            private String newsTime;

            public int getNewsId() {
                return newsId;
            }

            public String getNewsTitle() {
                return newsTitle;
            }

            public String getNewsTime() {
                return newsTime;
            }
        }

        /**
         * Has the same fields as BobaoBean plus a picture and a source.
         */
        public static class ZhiXunBean {
            private int newsId;
            private String newsPicture;
            private String newsTitle;
            private String newsTime;
            private String newsSource;

            public int getNewsId() {
                return newsId;
            }

            public String getNewsPicture() {
                return newsPicture;
            }

            public String getNewsTitle() {
                return newsTitle;
            }

            public String getNewsTime() {
                return newsTime;
            }

            public String getNewsSource() {
                return newsSource;
            }
        }

        public static class InstitutionsBean {
            /**
             * This bean and TeacherBean both key entries by an int userid, which reads 0 if never
             * filled.
             */
            private int userid;
            private String certification;
            private String abstracts;
            private String nature;
            /**
             * A float score; 4.5 is held exactly, while 4.1 is only approximated.
             */
            private float goodPoints;

            public int getUserid() {
                return userid;
            }

            public String getCertification() {
                return certification;
            }

            public String getAbstracts() {
                return abstracts;
            }

            public String getNature() {
                return nature;
            }

            public float getGoodPoints() {
                return goodPoints;
            }
        }

        public static class TeacherBean {
            private int userid;
            private String picture;
            private String userName;
            /**
             * Has the same nature and goodPoints fields as InstitutionsBean, paired with a
             * person's picture and name instead of certification and abstracts.
             */
            private String nature;
            private float goodPoints;

            public int getUserid() {
                return userid;
            }

            public String getPicture() {
                return picture;
            }

            public String getUserName() {
                return userName;
            }

            public String getNature() {
                return nature;
            }

            public float getGoodPoints() {
                return goodPoints;
            }
        }

        public static class ProductBean {
            private int productId;
            /**
             * Stored as a double. To show it as money it must be formatted; for example,
             * String.format("%.2f", 19.9) gives "19.90".
             */
            private double productDiscount;
            private String productName;
            private String productSlideshow;

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public double getProductDiscount() {
                return productDiscount;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductSlideshow() {
                return productSlideshow;
            }
        }
    }
}
