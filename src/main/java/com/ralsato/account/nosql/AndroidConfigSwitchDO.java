/*
 * DynamoDB mapper item for a config-switch table keyed by name, holding an on/off flag and an
 * optional string value.
 */
package com.ralsato.account.nosql;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

@DynamoDBTable(tableName = "knockoutandroid-mobilehub-417936383-AndroidConfigSwitch")

public class AndroidConfigSwitchDO {
    private String _name;
    private Boolean _switch;
    private String _value;

    /**
     * name is the hash key, so each name holds exactly one row.
     */
    @DynamoDBHashKey(attributeName = "name")
    @DynamoDBAttribute(attributeName = "name")
    public String getName() {
        return _name;
    }

    public void setName(final String _name) {
        this._name = _name;
    }
    @DynamoDBAttribute(attributeName = "switch")
    public Boolean getSwitch() {
        // A missing switch attribute reads as false, so callers never get null here, even though
        // the field itself can be null.
        return _switch == null ? Boolean.FALSE : _switch;
    }

    public void setSwitch(final Boolean _switch) {
        this._switch = _switch;
    }
    @DynamoDBAttribute(attributeName = "value")
    public String getValue() {
        return _value;
    }

    public void setValue(final String _value) {
        this._value = _value;
    }

}
