package app.parcel;

import android.os.Parcelable;
import android.support.annotation.RestrictTo;

/**
 * 版本化Parcel抽象类
 * 定义通用Parcel操作接口，用于实现自定义版本Parcel序列化/反序列化
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class VersionedParcel {

    /**
     * 读取字符串
     */
    public abstract String readString();

    /**
     * 写入字段头
     */
    public abstract void writeField(int fieldId);

    /**
     * 创建子Parcel
     */
    public abstract VersionedParcel createSubParcel();

    /**
     * 关闭字段
     */
    public abstract void closeField();

    /**
     * 读取Parcelable对象
     */
    public <T extends Parcelable> T readParcelable(T defaultValue, int fieldId) {
        if (!readField(fieldId)) return defaultValue;
        return ((VersionedParcelParcel) this).parcel.readParcelable(VersionedParcelParcel.class.getClassLoader());
    }
    public abstract boolean readField(int fieldId);

    /**
     * 写入数值
     */
    public void writeInt(int val, int fieldId) {
        writeField(fieldId);
        ((VersionedParcelParcel) this).parcel.writeInt(val);
    }

    public int readInt(int defaultValue, int fieldId) {
        if (!readField(fieldId)) return defaultValue;
        return ((VersionedParcelParcel) this).parcel.readInt();
    }

    /**
     * 刷新缓冲
     */
    public void flush() {
    }

    /**
     * 查找Parcelizer类
     */
    public static Class findParcelizer(Class<? extends VersionedParcelable> obj)
            throws ClassNotFoundException {
        return Class.forName(String.format("%s.%sParcelizer", obj.getPackage().getName(), obj.getSimpleName()), false,
                obj.getClassLoader());
    }
}
