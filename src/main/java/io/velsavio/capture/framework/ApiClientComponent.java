/*
 * Base for components built around a network client that is fixed once, at construction.
 */
package io.velsavio.capture.framework;

import io.velsavio.capture.framework.util.Preconditions;
import io.velsavio.capture.network.VelsavioNetworkClient;

public abstract class ApiClientComponent extends BaseComponent {
	private final VelsavioNetworkClient apiClient;

	protected ApiClientComponent(VelsavioNetworkClient apiClient) {
		// Checked for null before it is stored; the field is final, so getApiClient always returns
		// this same reference.
		this.apiClient = Preconditions.checkNotNull(apiClient, "velsavioApiClient cannot be null");
	}

	public final VelsavioNetworkClient getApiClient() {
		return apiClient;
	}
}
