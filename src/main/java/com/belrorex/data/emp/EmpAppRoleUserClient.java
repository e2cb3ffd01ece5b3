package com.belrorex.data.emp;

import com.belrorex.data.ClientAbstract;

/**
 * The grant of an application role to a user.
 */
public class EmpAppRoleUserClient extends ClientAbstract {
}
