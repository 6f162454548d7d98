package app.codes;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The share button codes ChooseShareDialog reports to its listener, 1001 to 1005.
 */
@IntDef({1001, 1002, 1003, 1004, 1005})
@Retention(RetentionPolicy.SOURCE)
public @interface ShareCode {
}
