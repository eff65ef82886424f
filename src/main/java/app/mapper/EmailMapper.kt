/*
 * Copies status, reason and suggestions from the email check DTO into DorveLiaResponse unchanged.
 */
package app.mapper

import com.vk.api.generated.email.dto.DorveLiaResponseDto
import dorvelia.DorveLiaResponse

class EmailMapper {
    fun mapDorveLia(generated: DorveLiaResponseDto): DorveLiaResponse {
        return DorveLiaResponse(
            status = generated.status,
            reason = generated.reason,
            suggestions = generated.suggestions
        )
    }
}
