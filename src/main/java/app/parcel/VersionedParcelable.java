package app.parcel;

import android.support.annotation.RestrictTo;

/**
 * 版本化Parcelable标记接口
 * 用于标记支持版本化序列化的类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface VersionedParcelable {
}
