package zalredor

/** Where an improved photo goes in the cloud: its folder, file name and whether writing there is permitted. */
typealias ZalreDorCloudPathResult = GetZalreDorCloudPathUseCaseResult
