/*
 * DynamoDB mapper item for a token table with a composite key: userId is the hash key and type the
 * range key, so one user can hold one token per type. It is also Parcelable, so it can be passed
 * in an Android Intent or Bundle; the parcel holds the three strings in a fixed order.
 */
package com.ralsato.account.nosql;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

@DynamoDBTable(tableName = "knockoutandroid-mobilehub-417936383-tokenCode")

public class TokenCodeDO implements Parcelable {
    private String _userId;
    private String _type;
    private String _tokenid;

    public TokenCodeDO() {
    }

    /**
     * Arguments come as userId, tokenid, type, which differs from the parcel order, so check
     * positions when calling.
     */
    public TokenCodeDO(String _userId, String _tokenid, String _type) {
        this._userId = _userId;
        this._type = _type;
        this._tokenid = _tokenid;
    }

    @DynamoDBAttribute(attributeName = "tokenid")
    public String getTokenid() {
        return _tokenid;
    }

    public void setTokenid(final String _tokenid) {
        this._tokenid = _tokenid;
    }

    @DynamoDBRangeKey(attributeName = "type")
    @DynamoDBAttribute(attributeName = "type")
    public String getType() {
        return _type;
    }

    public void setType(final String _type) {
        this._type = _type;
    }

    @DynamoDBHashKey(attributeName = "userId")
    @DynamoDBAttribute(attributeName = "userId")
    public String getUserId() {
        return _userId;
    }

    public void setUserId(final String _userId) {
        this._userId = _userId;
    }

    /**
     * Reads userId, type, tokenid, the same order writeToParcel writes; changing one order without
     * the other swaps the values.
     */
    public TokenCodeDO(Parcel in) {
        _userId = in.readString();
        _type = in.readString();
        _tokenid = in.readString();
    }


    /**
     * Android uses CREATOR to rebuild single instances and arrays when unparcelling.
     */
    public static final Creator<TokenCodeDO> CREATOR = new Creator<TokenCodeDO>() {
        @Override
        public TokenCodeDO createFromParcel(Parcel in) {
            return new TokenCodeDO(in);
        }

        @Override
        public TokenCodeDO[] newArray(int size) {
            return new TokenCodeDO[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_userId);
        dest.writeString(_type);
        dest.writeString(_tokenid);
    }
}
