package de.cyverix.results.movement.client.kotlin.apis

import de.cyverix.results.movement.client.kotlin.infrastructure.ApiClient
import de.cyverix.results.movement.client.kotlin.models.Movement

/**
 * The movement endpoint of the Movement API.
 */
class MovementApi(basePath: String) : ApiClient(basePath) {

    /**
     * Stores the given movements: POST /movement with the list as JSON body.
     */
    fun movementPost(movement: kotlin.collections.List<Movement>) {
        post("/movement", movement)
    }
}
