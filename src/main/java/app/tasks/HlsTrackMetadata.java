/*
 * Immutable, parcelable metadata entry for an HLS track group: a group id, a name and a list of
 * TrackInfo records giving each track's size, codecs, language, label and url. Equality and hash
 * codes use all fields, with null strings handled through TextUtils.equals and a zero hash.
 * Parcelling writes the group fields, then a count, then each TrackInfo, and the Parcel
 * constructor reads them back in that same order. As a MetaList.Entry it supplies no format and no
 * raw data, and it adds nothing to a MetaDetails builder.
 */
package app.tasks;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import meta.FormatInfo;
import meta.MetaDetails;
import meta.MetaList;

import strings.StringUtil;

import text.TextUtil;

public final class HlsTrackMetadata implements MetaList.Entry {
   /**
    * Lets Android rebuild entries from a Parcel by calling the Parcel constructor.
    */
   public static final Parcelable.Creator<HlsTrackMetadata> CREATOR = new Parcelable.Creator<HlsTrackMetadata>() {
      @Override
      public HlsTrackMetadata createFromParcel(Parcel parcel) {
         return new HlsTrackMetadata(parcel);
      }

      @Override
      public HlsTrackMetadata[] newArray(int size) {
         return new HlsTrackMetadata[size];
      }
   };
   public final List<HlsTrackMetadata.TrackInfo> entries;
   public final String groupId;
   public final String name;

   public HlsTrackMetadata(String groupId, String name, List<HlsTrackMetadata.TrackInfo> entries) {
      this.groupId = groupId;
      this.name = name;
      // Copying before wrapping means later changes to the caller's list do not show through, and
      // the wrapper rejects edits.
      this.entries = Collections.unmodifiableList(new ArrayList<>(entries));
   }

   @Override
   public FormatInfo getFormat() {
      return null;
   }

   @Override
   public void fill(MetaDetails.Builder builder) {
   }

   @Override
   public byte[] getData() {
      return null;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && HlsTrackMetadata.class == other.getClass()) {
         HlsTrackMetadata metadata = (HlsTrackMetadata)other;
         return TextUtils.equals(this.groupId, metadata.groupId) && TextUtils.equals(this.name, metadata.name) && this.entries.equals(metadata.entries);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Combines groupId, name and entries with the usual 31 multiplier, null strings counting as
      // 0; for example, both strings null and no entries gives (0*31+0)*31 + 1 = 1, since an empty
      // list hashes to 1.
      int nameHash = 0;
      String value = this.groupId;
      int groupIdHash;
      if (value != null) {
         groupIdHash = value.hashCode();
      } else {
         groupIdHash = 0;
      }

      value = this.name;
      if (value != null) {
         nameHash = value.hashCode();
      }

      return (groupIdHash * 31 + nameHash) * 31 + this.entries.hashCode();
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("HlsTrackMetadataEntry");
      String groupId = this.groupId;
      // With a null groupId only the bare prefix is returned; otherwise a bracketed part built
      // from groupId and name is appended.
      return builder.append(groupId != null ? StringUtil.append(TextUtil.concat(" [", groupId, ", "), this.name, "]") : "").toString();
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.groupId);
      parcel.writeString(this.name);
      List entries = this.entries;
      int size = entries.size();
      // The count goes first so the Parcel constructor knows how many TrackInfo records to read.
      parcel.writeInt(size);

      for(int i = 0; i < size; ++i) {
         parcel.writeParcelable((Parcelable)entries.get(i), 0);
      }

   }

   public HlsTrackMetadata(Parcel parcel) {
      this.groupId = parcel.readString();
      this.name = parcel.readString();
      int count = parcel.readInt();
      ArrayList<HlsTrackMetadata.TrackInfo> list = new ArrayList<>(count);
      for (int i = 0; i < count; ++i) {
         // TrackInfo's class loader is passed so readParcelable can find the class and its
         // CREATOR.
         list.add((HlsTrackMetadata.TrackInfo) parcel.readParcelable(HlsTrackMetadata.TrackInfo.class.getClassLoader()));
      }
      this.entries = Collections.unmodifiableList(list);
   }

   /**
    * One track of the group, parcelled as width, height, codecs, language, label and url in that
    * fixed order.
    */
   public static final class TrackInfo implements Parcelable {
      public static final Parcelable.Creator<HlsTrackMetadata.TrackInfo> CREATOR = new Parcelable.Creator<HlsTrackMetadata.TrackInfo>() {
         @Override
         public HlsTrackMetadata.TrackInfo createFromParcel(Parcel parcel) {
            return new HlsTrackMetadata.TrackInfo(parcel);
         }

         @Override
         public HlsTrackMetadata.TrackInfo[] newArray(int size) {
            return new HlsTrackMetadata.TrackInfo[size];
         }
      };
      public final String codecs;
      public final int height;
      public final String language;
      public final String label;
      public final String url;
      public final int width;

      public TrackInfo(int width, int height, String codecs, String language, String label, String url) {
         this.width = width;
         this.height = height;
         this.codecs = codecs;
         this.language = language;
         this.label = label;
         this.url = url;
      }

      @Override
      public int describeContents() {
         return 0;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (other != null && TrackInfo.class == other.getClass()) {
            HlsTrackMetadata.TrackInfo info = (HlsTrackMetadata.TrackInfo)other;
            return this.width == info.width && this.height == info.height && TextUtils.equals(this.codecs, info.codecs) && TextUtils.equals(this.language, info.language) && TextUtils.equals(this.label, info.label) && TextUtils.equals(this.url, info.url);
         } else {
            return false;
         }
      }

      @Override
      public int hashCode() {
         int result = this.width;
         int part = this.height;
         int labelHash = 0;
         // Folds the fields left to right with 31; for example, width 2 and height 3 give
         // (2*31+3)*31 = 2015 before the codecs hash is added.
         result = (result * 31 + part) * 31;
         String text = this.codecs;
         int codecsHash;
         if (text != null) {
            codecsHash = text.hashCode();
         } else {
            codecsHash = 0;
         }

         text = this.language;
         int languageHash;
         if (text != null) {
            languageHash = text.hashCode();
         } else {
            languageHash = 0;
         }

         text = this.label;
         if (text != null) {
            labelHash = text.hashCode();
         }

         text = this.url;
         if (text != null) {
            part = text.hashCode();
         } else {
            part = 0;
         }

         // Gives the same result as folding codecs, language, label and url in turn by 31; with
         // all four null and the 2015 above it yields 2015*31*31*31 = 60028865. Larger values wrap
         // around as int.
         return ((codecsHash + result) * 31 + languageHash) * 31 * 31 + labelHash * 31 + part;
      }

      @Override
      public void writeToParcel(Parcel parcel, int flags) {
         parcel.writeInt(this.width);
         parcel.writeInt(this.height);
         parcel.writeString(this.codecs);
         parcel.writeString(this.language);
         parcel.writeString(this.label);
         parcel.writeString(this.url);
      }

      public TrackInfo(Parcel parcel) {
         // Reads must follow writeToParcel's order exactly, or fields get each other's values.
         this.width = parcel.readInt();
         this.height = parcel.readInt();
         this.codecs = parcel.readString();
         this.language = parcel.readString();
         this.label = parcel.readString();
         this.url = parcel.readString();
      }
   }
}
