// Stand-in for MZBannerView's MZHolderCreator (com.zhouwei.mzbanner), which no registry serves here.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator {
    MZViewHolder createViewHolder();
}
