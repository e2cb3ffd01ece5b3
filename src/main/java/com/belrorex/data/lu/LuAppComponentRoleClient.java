package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** The link of an application component to an application role (key: component, role). */
public class LuAppComponentRoleClient extends ClientAbstract {
}
