/*
 * Adds nothing to BaseLoginModel and offers only its inherited SMS-code requests.
 */
package com.seldalor.bl_user.model;

import com.seldalor.bl_user.model.base.BaseLoginModel;

public class ForgetPasswordModel extends BaseLoginModel {

}
