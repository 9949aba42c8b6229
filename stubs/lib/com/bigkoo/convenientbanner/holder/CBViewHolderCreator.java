// Stand-in for ConvenientBanner's CBViewHolderCreator: makes one page holder (a Holder) per banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {

    H createHolder();
}
