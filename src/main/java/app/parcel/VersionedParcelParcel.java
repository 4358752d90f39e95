package app.parcel;

import android.os.Parcel;
import android.support.annotation.RestrictTo;
import android.util.SparseIntArray;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class VersionedParcelParcel extends VersionedParcel {
    public final SparseIntArray fieldPositions = new SparseIntArray();
    public final Parcel parcel;
    public final int frameStart;
    public final int frameEnd;
    public final String indent;
    public int currentField = -1;
    public int readPos = 0;

    public VersionedParcelParcel(Parcel p, int frameStart, int frameEnd, String prefix) {
        parcel = p;
        this.frameStart = frameStart;
        this.frameEnd = frameEnd;
        readPos = this.frameStart;
        indent = prefix;
    }

    @Override
    public boolean readField(int fieldId) {
        int fieldPos = -1;
        while (readPos < frameEnd) {
            parcel.setDataPosition(readPos);
            int size = parcel.readInt();
            int thisFieldId = parcel.readInt();
            readPos += size;
            if (thisFieldId == fieldId) {
                fieldPos = parcel.dataPosition();
                break;
            }
        }
        if (fieldPos == -1) {
            return false;
        }
        parcel.setDataPosition(fieldPos);
        return true;
    }

    @Override
    public void closeField() {
        if (currentField >= 0) {
            final int currentFieldPos = fieldPositions.get(currentField);
            final int pos = parcel.dataPosition();

            parcel.setDataPosition(currentFieldPos);
            parcel.writeInt(pos - currentFieldPos);
            parcel.setDataPosition(pos);
        }
    }

    @Override
    public void writeField(int fieldId) {
        closeField();
        currentField = fieldId;
        fieldPositions.put(fieldId, parcel.dataPosition());
        // 字段大小占位，closeField时回填
        parcel.writeInt(0);
        // 字段ID
        parcel.writeInt(fieldId);
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public VersionedParcel createSubParcel() {
        return new VersionedParcelParcel(parcel, parcel.dataPosition(),
                readPos == frameStart ? frameEnd : readPos, indent + "  ");
    }
}
