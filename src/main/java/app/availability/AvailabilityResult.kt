package app.availability

typealias AvailabilityResult = app.rustore.availability.AvailabilityResult
